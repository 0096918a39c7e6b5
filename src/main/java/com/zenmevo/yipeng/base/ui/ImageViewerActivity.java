/*
 * Pages full screen through a list of image paths or urls and, depending on the "tag" extra, lets
 * the user save or delete the current image. onCreate reads "urls", "current_image_path" and "tag"
 * (default TAG_SAVE), opens on the index of the current path and builds a title bar whose right
 * button matches the tag. ImagePagerAdapter owns the list, inflates one PhotoView page per entry
 * and loads it through PicassoUtil, cancelling the request when the page is destroyed. Deleting
 * removes the entry and announces it through BroadcastCenter; saving writes the current image to a
 * new PNG file and reports the outcome through ObserverUtil.
 */
package com.zenmevo.yipeng.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.yipeng.base.utils.FileUtils;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.base.widget.ShowImageViewPager;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerActivity extends BaseActivity {
    private static final String TAG = ImageViewerActivity.class.getSimpleName();
    /* 保存 */
    public static final int TAG_SAVE = 1;
    /* 选择 */
    public static final int TAG_SELECT = 2;
    /* 预览 */
    public static final int TAG_PREVIEW = 3;

    private ViewPager mViewPager;
    private ImagePagerAdapter mImagePagerAdapter;

    /**
     * Mode from the "tag" extra: TAG_SELECT adds a delete button, TAG_SAVE adds a save button, and
     * TAG_PREVIEW adds no right-hand button.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image2);

        // 传入需要显示的图片的路径
        Bundle bundle = getIntent().getExtras();
        tag = bundle.getInt("tag", TAG_SAVE);
        String currentImagePath = bundle.getString("current_image_path");
        List<String> imagePaths = bundle.getStringArrayList("urls");

        // A path that is not in the list falls back to the first page.
        int currentIndex = getImagePathIndex(imagePaths, currentImagePath);

        mImagePagerAdapter = new ImagePagerAdapter(this, imagePaths);

        initTitleBar();

        this.mViewPager = (ShowImageViewPager) findViewById(R.id.activity_show_image_showImageViewPager);
        this.mViewPager.setAdapter(mImagePagerAdapter);
        this.mViewPager.setCurrentItem(currentIndex);
    }

    // 删除本次选择的图片
    private void deleteImage() {
        int position = mViewPager.getCurrentItem();
        String path = mImagePagerAdapter.getItem(position);
        // An out-of-range position yields a null path, and then nothing is removed or broadcast.
        if (!StringUtils.isEmpty(path)) {
            mImagePagerAdapter.deleteItem(position);
            BroadcastCenter.deleteImage(this, path);
            // Example: deleting page 2 of 4 leaves 3 pages and shows page 1; deleting page 0 stays
            // on page 0, which now holds the former page 1; deleting the only remaining image
            // closes the viewer.
            if (mImagePagerAdapter.getCount() == 0) {
                finish();
            } else {
                mViewPager.setCurrentItem(position == 0 ? 0 : position - 1);
            }
        }

    }


    // 保存图片
    private void saveImage() {
        setLoadingDialogText(R.string.saving);
        ObserverUtil.notifyView(ImageViewerActivity.this, TAG_SAVE, 1);
        // The url is read before the asynchronous save starts, so paging away while it runs does
        // not change which image is written.
        final String url = mImagePagerAdapter.getImageList().get(mViewPager.getCurrentItem());

        // Each save goes to a newly created PNG file. On success the file is passed to
        // BroadcastCenter.updateLocalFile and the message names the target directory; on failure a
        // failure message is sent instead. Both branches end with one more TAG_SAVE notification.
        final File file = FileUtils.createNewPngFile();
        PicassoUtil.save(file.getAbsolutePath(), url, new CommonCallback() {

            @Override
            public void response() {
                BroadcastCenter.updateLocalFile(ImageViewerActivity.this, file);
                ObserverUtil.notifyView(ImageViewerActivity.this, TAG_SAVE,
                        3, "图片已保存至" + FileUtils.getYiPengImagePath() + "目录下");
                ObserverUtil.notifyView(ImageViewerActivity.this, TAG_SAVE,
                        5);
            }

            @Override
            public void onFailure(Exception e) {
                ObserverUtil.notifyView(ImageViewerActivity.this, TAG_SAVE,
                        4, "保存失败");
                ObserverUtil.notifyView(ImageViewerActivity.this, TAG_SAVE,
                        5);
            }
        });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        setCenterText(R.string.show_photo);
        if (tag == TAG_SELECT) {
            setRightLayoutText(R.string.delete);
            setRightLayoutOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteImage();
                }
            });
        } else if (tag == TAG_SAVE) {
            setRightLayoutText(R.string.save);
            setRightLayoutOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    saveImage();
                }
            });
        } else if (tag == TAG_PREVIEW) {

        }
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    private int getImagePathIndex(List<String> imagePaths, String currentPath) {
        int index = imagePaths.indexOf(currentPath);
        if (index < 0) {
            return 0;
        }
        return index;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private Context mContext;
        private List<String> mImagePathList;

        public ImagePagerAdapter(Context context, List<String> paths) {
            this.mContext = context;
            updateList(paths);
        }

        private void updateList(List<String> paths) {
            // A null list becomes an empty one, so getCount and getItem never need a null check.
            this.mImagePathList = (paths == null ? new ArrayList<String>() : paths);
            notifyDataSetChanged();
        }

        // 删除图片
        protected void deleteItem(int index) {
            // Out-of-range indexes are ignored and leave the pages unchanged.
            if (index >= 0 && index < mImagePathList.size()) {
                mImagePathList.remove(index);
                notifyDataSetChanged();
            }
        }

        // 从结构中获取图片数据
        public List<String> getImageList() {
            return mImagePathList;
        }
        
        // 从结构中获取图片数据
        public String getItem(int index) {
            return (index >= 0 && index < mImagePathList.size()) ? mImagePathList.get(index) : null;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and rebuild every page on
            // notifyDataSetChanged, so pages after a deleted entry show the right image.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mImagePathList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing the view with
            // the key is enough.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (mImagePathList != null || mImagePathList.size() != 0) {
                final String path = mImagePathList.get(position);
                view = getLayoutInflater().inflate(R.layout.viewpager_item_image2, container, false);
                assert view != null;
                // The page is attached to the container here because the pager only receives the
                // returned view as a key.
                container.addView(view, 0);
                PhotoView imageView = (PhotoView) view.findViewById(R.id.viewpager_item_image_photoView);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.viewpager_item_image_progressBar);
                // The progress bar is hidden whether the load succeeds or fails; a failure also
                // shows a long toast.
                PicassoUtil.display(mContext, imageView, path, new com.squareup.picasso.Callback.EmptyCallback() {

                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        showToastLong(R.string.warning_load_photo_fail);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            PhotoView photoView = (PhotoView) ((ViewGroup) object).findViewById(R.id.viewpager_item_image_photoView);
            // Cancelling the Picasso request stops a load aimed at a page that is no longer shown.
            AppModel.getInstance().getPicasso(mContext).cancelRequest(photoView);
            System.gc();
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state, and restoreState ignores whatever
            // it is given.
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
    }
}
