/*
 * Lets the user write a post, attach photos from the album or the camera, and send the text and
 * images through UploadService. Each picked photo is compressed into a copy under the YiPeng/image
 * folder on the SD root and stored as a path in mList. mList also keeps the add-photo drawable id
 * as its last entry, and both the grid adapter and the publish button rely on that last slot being
 * the add tile. Tapping the tile opens a popup of choices whose results come back in
 * onActivityResult. Publishing shows a loading dialog that handleMessage closes when message 291
 * or 292 arrives.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenmevo.yipeng.Interface.PopupwindowCallBack;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.common.PictureUtils;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.dialog.PopupWindowUtil;
import com.zenmevo.yipeng.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.ui.activitys.ShowPhotoAlbumActivity;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.FileUtils;
import com.zenmevo.yipeng.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.utils.SystemTool;
import com.zenmevo.yipeng.utils.UploadService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:发布内容activity
 * 
 */
@ContentView(R.layout.activity_publish)
public class PublishActivity extends BaseActivity
{

    private PopupWindowUtil mPopupWindowUtil;
    /**
     * Option labels for the photo popup, loaded in onCreate; seletePhoto treats index 0 as the
     * album and index 1 as the camera.
     */
    private String[] reslue;
    @ViewInject(R.id.publish_content_text)
    private EditText mEditText;
    @ViewInject(R.id.publish_gridview)
    private GridView mGridView;
    @ViewInject(R.id.publish_cb)
    private CheckBox mCheckBox;
    /**
     * Mixed list: String photo paths first, newest at index 0, then the Integer drawable id of the
     * add tile, which stays last because addData only inserts at the front.
     */
    private List<Object> mList = new ArrayList<Object>();
    private PublshAdapter adapter;
    /**
     * File the camera writes into: set before the camera starts and read back in onActivityResult.
     * Each album copy also overwrites it.
     */
    private String photoPath;
    private final static int PICTURE = 1002;
    private Dialog dialog;
    @Override
    public void handleMessage(Message msg)
    {
        // 291 closes the loading dialog and leaves the screen, 292 closes it and shows a
        // publish-failed toast, and any other code is ignored.
        switch (msg.what)
        {
        case 292:
            DialogFactory.dismissDialog(dialog);
            showToastShort("发布失败");
            break;
        case 291:
            DialogFactory.dismissDialog(dialog);
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Must be loaded before seletePhoto builds the popup from it.
        reslue = getResources().getStringArray(R.array.photograph);
        initTitle();
        initGridView();
    }

    /***
     * 标题
     * */
    private void initTitle()
    {
        setLeftBtnOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        setCenterText("发布内容");
        setRightText("发布");
        setRightLayoutOnListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Text is required but photos are optional. With only the add tile in mList the
                // loop below copies nothing, and an empty list is uploaded.
                if (!StringUtils.isEmpty(mEditText.getText().toString()))
                {
                    List<String> list = new ArrayList<String>();
                    // Stops before the last entry, the add tile's drawable id. For example, with
                    // two photos mList has size 3, index is 2, and only positions 0 and 1 are
                    // sent.
                    int index = mList.size() - 1;

                    for (int i = 0; i < index; i++)
                    {
                        list.add(mList.get(i).toString());
                    }
                    upload(mEditText.getText().toString(), list);
                }
                else
                {
                    showToastShort("请输入发表内容");
                }

            }
        });
    }

    /***
     * 初始化Gridview
     * */
    private void initGridView()
    {
        // Seeds the add tile as the only entry, so the grid starts with one cell that opens the
        // photo popup.
        mList.add(R.drawable.more_item_icon);
        adapter = new PublshAdapter();
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                SystemTool.hideKeyBoard(PublishActivity.this);// 隐藏软键盘
                // Only the last entry is the add tile, so taps on photo cells do nothing beyond
                // hiding the keyboard.
                if (position == mList.size() - 1)// 添加图片
                {
                    seletePhoto();
                }
            }
        });

    }

    /**
     * 选择照片
     * */
    private void seletePhoto()
    {
        // A new popup is built on each tap, and its listener is set right after it is shown.
        mPopupWindowUtil = new PopupWindowUtil(PublishActivity.this, reslue);
        mPopupWindowUtil.showAtLocationWindow(
                findViewById(R.id.pulish_ll),
                Gravity.BOTTOM, 0, 0);
        mPopupWindowUtil.setListener(new PopupwindowCallBack()
        {

            @Override
            public void onItemClick(int position, String result)
            {
                switch (position)
                {
                case 0:
                    Bundle bundle = new Bundle();
                    // Passes the places left of the 8 in getCount (mList also holds the add tile);
                    // request code 90 identifies this launch.
                    bundle.putInt("count", 9 - mList.size());
                    ISkipActivityUtil.startIntentForResult(PublishActivity.this,
                            PublishActivity.this, ShowPhotoAlbumActivity.class,
                            bundle, 90);
                    break;
                case 1:
                    String path = FileUtils.getSDROOT() + "/" + "YiPeng"
                            + "/image";
                    FileUtils.createDirs(path);
                    // A timestamp name keeps each shot from overwriting an earlier one. The empty
                    // file is created first so the camera has a target path.
                    photoPath = path + "/" + System.currentTimeMillis() + ".png";
                    FileUtils.createNewFile(photoPath);
                    initPicture(photoPath, PICTURE);
                    break;
                default:
                    break;
                }
            }
        });
    }

    /**
     * 从相机中获取图片
     * 
     * @param path
     *            文件路径
     * @param requestCode
     *            请求码
     */
    private void initPicture(String path, int requestCode)
    {
        // EXTRA_OUTPUT asks the camera app to save the full image at path rather than return a
        // thumbnail in the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(path)));
        intent.putExtra("android.intent.extra.screenOrientation",
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        startActivityForResult(intent, requestCode);
    }

    /***
     * 当返回或者拍照时调用的方法
     * **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the request code and that a picture was taken. photoPath still holds the file
        // chosen in seletePhoto before the camera started, and it is compressed in place.
        if (requestCode == PICTURE && resultCode == RESULT_OK)
        {
            // Loads the shot with compressImageFromFile and writes the result back over the same
            // path, so the list points at the compressed image.
            PictureUtils.compressImage(PictureUtils.compressImageFromFile(photoPath),
                    photoPath);
            addData(photoPath);
        }
        else if (resultCode == 1003)
        {
            // This branch is chosen by result code 1003 alone, not by request code 90. Each picked
            // source path is compressed into a new copy in the app folder.
            List<String> list = data.getStringArrayListExtra("list");
            String dir = FileUtils.getSDROOT() + "/" + "YiPeng" + "/image";
            FileUtils.createDirs(dir);
            for (int i = 0; i < list.size(); i++)
            {
                // The index suffix keeps names distinct when several copies are made in the same
                // millisecond, for example t_0.png and t_1.png.
                photoPath = dir + "/" + System.currentTimeMillis() + "_" + i + ".png";
                FileUtils.createNewFile(photoPath);
                PictureUtils.compressImage(PictureUtils.compressImageFromFile(list.get(i)),
                        photoPath);
                // Each addData inserts at index 0, so picking A then B yields [B copy, A copy, add
                // tile].
                addData(photoPath);
            }

        }

    }

    /***
     * 添加数据
     * ***/
    private void addData(String PhotoPath)
    {
        mList.add(0, PhotoPath);
        adapter.notifyDataSetChanged();
    }

    private class PublshAdapter extends BaseAdapter
    {
        /**
         * One loader is created per adapter and shared by every cell.
         */
        private DownLoadImageUtils downLoadImageUtils = new DownLoadImageUtils(PublishActivity.this);

        @Override
        public int getCount()
        {
            // Shows at most 8 cells: a size of 5 gives 5, and a size of 12 gives 8.
            return mList.size() <= 8 ? mList.size() : 8;
        }

        @Override
        public Object getItem(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHoder hoder = null;
            // Inflates a cell and its holder only when no recycled view is offered; otherwise it
            // reuses the holder stored in the view's tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(PublishActivity.this).inflate(
                        R.layout.publish_item, null);
                hoder = new ViewHoder();
                hoder.icon = (ImageView) convertView.findViewById(R.id.publish_item_iv);
                convertView.setTag(hoder);
            }
            else
            {
                hoder = (ViewHoder) convertView.getTag();
            }
            // The last entry is the add tile, stored as an Integer, so its string form parses back
            // to a resource id. Every other entry is a file path loaded by DownLoadImageUtils.
            if (position == mList.size() - 1)
            {
                hoder.icon.setImageResource(Integer.parseInt(mList.get(position)
                        .toString()));
            }
            else
            {
                downLoadImageUtils.display(mList.get(position).toString(),
                        hoder.icon);
            }
            return convertView;
        }

        private class ViewHoder
        {
            private ImageView icon;
        }

    }
    /***
     * 上传图片及相关内容
     * */
    private void upload(String conent,List<String> photoPath)
    {
        // The dialog is kept in a field so handleMessage can dismiss it once a 291 or 292 message
        // arrives.
        dialog=DialogFactory.lodingDialog(PublishActivity.this, "发布中...");
        UploadService service = new UploadService(mHandler);
        List<File> files=new ArrayList<File>();
        for (int i = 0; i < photoPath.size(); i++)
        {
            files.add(new File(photoPath.get(i)));
        }
        Map<String, String> params=new HashMap<String, String>();
        int state;
        // The checkbox becomes the redmineclient field: checked sends "1" and unchecked sends "0".
        if(mCheckBox.isChecked())
        {
            state=1;
        }else
        {
            state=0;
        }
        params.put("content", conent);
        params.put("redmineclient", String.valueOf(state));
        service.uploadFileToServer(params, files);
        
    }

}
