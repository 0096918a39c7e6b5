/*
 * Shows one client's device reading history as a list grouped by day, with a date header row
 * before each run of readings from the same day. RecyclerFragment drives paging: onViewCreated
 * registers an observer with the DeviceModel singleton and calls refresh. request then sends page
 * and count through DoctorDeviceController, and handleFinishMessage rebuilds the row list from the
 * model's whole device list. The adapter maps each row's type to one of two layouts, and tapping a
 * reading row opens that device record for viewing.
 */
package com.zenmevo.yipeng.doctor.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.base.bean.ZenmeVoDevice;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.DeviceShowActivity;
import com.zenmevo.yipeng.doctor.controller.DoctorDeviceController;
import com.zenmevo.yipeng.doctor.model.DeviceModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenmevo.base.network.RequestKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceHistoryFragment extends RecyclerFragment {

    /**
     * Flat list of header and reading rows shared with the adapter; it is rebuilt in full on each
     * finished request.
     */
    List<DeviceHistoryItem> items;
    private DoctorDeviceController mController;
    //history data
    private ObserverWizard mObserverWizard;
    private DeviceModel mDeviceModle;
    // empty view
    private RelativeLayout mRelativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching and stores the XRecyclerView in the inherited recyclerView
        // field, which initRefreshHeaderView and refresh use later.
        View view = inflater.inflate(R.layout.fragment_device_history, container, false);

        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.activity_device_history_empty);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_fragment_recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        items = new ArrayList<>();
        mController = new DoctorDeviceController(this);
        // The controller and row list must exist before refresh, because the request and its reply
        // need both.
        initRefreshHeaderView();
        mObserverWizard = new ObserverWizard(this, this);
        mDeviceModle = DeviceModel.getInstance();
        mDeviceModle.add(mObserverWizard);
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer when the view is destroyed stops later model updates from reaching
        // views that no longer exist.
        mDeviceModle.remove(mObserverWizard);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Load-more is switched back on for every pull-to-refresh.
        recyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    protected void handleFinishMessage(Message message) {
        super.handleFinishMessage(message);
        // requestComplete ends the refresh or load-more spinner and advances the page before the
        // rows are rebuilt.
        requestComplete();
        items.clear();
        List<ZenmeVoDevice> devices = DeviceModel.getInstance().getDevices();
        ZenmeVoDevice lastInfo = null;
        // Walks the model list from last to first and adds a header only when a reading's day
        // differs from the previous one walked. For example, with model entries [May 2 10:00, May
        // 1 09:00, May 1 08:00] the rows become [May 1 header, 08:00, 09:00, May 2 header, 10:00].
        // Readings from the same day that are not next to each other each get their own header.
        for (int i = devices.size() - 1; i >= 0; i--) {
            ZenmeVoDevice deviceInfo = devices.get(i);
            if (lastInfo == null || !getDateStr(lastInfo.getCreateDate()).equals(getDateStr(deviceInfo.getCreateDate()))) {
                items.add(new DeviceHistoryItem(deviceInfo.getCreateDate()));
            }
            items.add(new DeviceHistoryItem(deviceInfo));
            lastInfo = deviceInfo;
        }
        mAdapter.notifyDataSetChanged();
        // An empty model list hides the list and shows the empty-state layout; any rows at all
        // reverse this.
        if (items.size() < 1) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            mRelativeLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestComplete() {
        if (isRefresh) {
            refreshComplete();
        } else {
            loadMoreComplete();
        }
        // The page advances after both refresh and load-more, so the next request asks for the
        // following page.
        currentPage++;
    }

    private String getDateStr(Long time) {
        // A new formatter is made on each call and uses the device's default time zone, so day
        // grouping follows local dates.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(time);
    }

    @Override
    protected void request() {
        // The client id comes from the host activity's Intent; if it is missing, 0 is sent.
        int clientId = getActivity().getIntent().getIntExtra("clientId", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("page", getCurrentPage());
        // Each page asks for 10 records.
        bundle.putInt("count", 10);
        bundle.putInt("clientId", clientId);
        mController.processCommand(RequestKey.GET_DEVICE_DATA, bundle);
    }

    @Override
    protected RecyclerView.Adapter initAdapter() {
        return new DeviceHistoryAdapter();
    }

    /**
     * A header row keeps the default ITEM_TYPE_TIME type and a null device; a reading row is
     * ITEM_TYPE_INFO and keeps the device, and its createDate stays 0.
     */
    public class DeviceHistoryItem {
        public static final int ITEM_TYPE_TIME = 1;
        public static final int ITEM_TYPE_INFO = 2;
        private int type = ITEM_TYPE_TIME;
        private long createDate;
        private ZenmeVoDevice device;

        public DeviceHistoryItem(long createDate) {
            this.createDate = createDate;
        }

        public DeviceHistoryItem(ZenmeVoDevice device) {
            type = ITEM_TYPE_INFO;
            this.device = device;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public ZenmeVoDevice getDevice() {
            return device;
        }

        public void setDevice(ZenmeVoDevice device) {
            this.device = device;
        }
    }

    public class DeviceHistorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mView;
        private DeviceHistoryItem historyItem;
        private DeviceShowActivity.PatientStatusEntity patientStatusEntity;

        /**
         * Each holder has its own status helper and listens for clicks on its whole row.
         */
        public DeviceHistorViewHolder(View view) {
            super(view);
            mView = view;
            view.setOnClickListener(this);
            patientStatusEntity = new DeviceShowActivity.PatientStatusEntity(getContext().getApplicationContext());
        }

        public void bindView(DeviceHistoryItem item) {
            ZenmeVoDevice device = item.getDevice();
            // The branch depends on whether a device is present, not on the row type, so header
            // rows show their day as yyyy-MM-dd.
            if (device == null) {
                TextView time = (TextView) mView.findViewById(R.id.recycler_item_device_history_info_time);
                // The null checks let one holder class serve both layouts, since each layout holds
                // only some of these views.
                if (time != null) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String str = formatter.format(item.getCreateDate());
                    time.setText(str);
                }
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                String str = formatter.format(device.getCreateDate());
                // setStatus works out the colour and description for this reading, and both text
                // views then use that colour.
                patientStatusEntity.setStatus(device, getContext().getApplicationContext());
                TextView textView = (TextView) mView.findViewById(R.id.recycler_item_device_history_info_time_text);
                if (textView != null) {
                    textView.setText(str);
                    textView.setTextColor(patientStatusEntity.getColor());
                }
                textView = (TextView) mView.findViewById(R.id.recycler_item_device_history_info_time_text_des);
                if (textView != null) {
                    String text = patientStatusEntity.getDes();
                    textView.setText(text);
                    textView.setTextColor(patientStatusEntity.getColor());
                }
                // Only reading rows set historyItem. Header holders are reused only for header
                // rows, so it stays null for them and their clicks do nothing.
                historyItem = item;
            }
        }

        @Override
        public void onClick(View v) {
            if (historyItem != null) {
                ZenmeVoDevice device = historyItem.getDevice();
                if (device != null) {
                    // Opens the view-only device screen for this reading's id.
                    DeviceShowActivity.startActivityForShowOnly(getContext(), device.getId());
                }
            }
        }

        private String getDateStr(Long time) {
            Date date = new Date(time);
            int year = date.getYear() + 1900;
            int month = date.getMonth() + 1;
            int day = date.getDate();
            StringBuilder dateBuild = new StringBuilder();
            if (year > 0) {
                dateBuild.append(year).append('-');
            }
            if (month < 10) {
                dateBuild.append('0');
            }
            dateBuild.append(month).append('-');
            if (day < 10) {
                dateBuild.append('0');
            }
            dateBuild.append(day);
            return dateBuild.toString();
        }

        private String formatTimeLongEn(long timeLong) {
            StringBuilder soundSb = new StringBuilder();
            long all = timeLong / 1000;
            long yushu = all % 86400;
            Long h = yushu / 3600;
            long m = yushu % 3600 / 60;
            Long s = yushu % 3600 % 60;
            if (h > 0) {
                if (h < 10) {
                    soundSb.append("0");
                }
                soundSb.append(h).append(":");
            }
            if (m < 10) {
                soundSb.append("0");
            }
            soundSb.append(m).append(":");
            if (s < 10) {
                soundSb.append("0");
            }
            soundSb.append(s);
            return soundSb.toString();
        }
    }

    public class DeviceHistoryAdapter extends BaseRecyclerAdapter<DeviceHistorViewHolder> {

        @Override
        public DeviceHistorViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            int id;
            // ITEM_TYPE_TIME gets the header layout; any other type, including ITEM_TYPE_INFO,
            // gets the reading layout.
            if (viewType == DeviceHistoryItem.ITEM_TYPE_TIME) {
                id = R.layout.recycler_item_device_history_time;
            } else {
                id = R.layout.recycler_item_device_history_info;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
            return new DeviceHistorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DeviceHistorViewHolder holder, int position, boolean isItem) {
            holder.bindView(items.get(position));
        }

        @Override
        public DeviceHistorViewHolder getViewHolder(View view) {
            // Builds a holder around an existing view with no layout choice; it shares the same
            // two-layout binding.
            return new DeviceHistorViewHolder(view);
        }

        @Override
        public int getAdapterItemCount() {
            return items.size();
        }

        @Override
        public int getAdapterItemViewType(int position) {
            // Returns the row type directly, which onCreateViewHolder receives as viewType to pick
            // the layout.
            return items.get(position).getType();
        }
    }
}
