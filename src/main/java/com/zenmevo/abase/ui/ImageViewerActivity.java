/*
 * Shows a swipeable full-screen pager of images and, depending on the 'tag' extra, lets the user
 * delete or save the one on screen. onCreate reads 'tag', 'urls' and 'current_image_path', builds
 * ImagePagerAdapter over the path list, sets up the title bar and opens at the current path's
 * index. The title bar's right button calls deleteImage for TAG_SELECT and saveImage for TAG_SAVE,
 * and it is not set up for TAG_PREVIEW. The adapter holds the path list: a deletion removes from
 * it and forces every page to be rebuilt, and each page loads its image through PicassoUtil,
 * showing a progress bar until the load ends.
 */
package com.zenmevo.abase.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.abase.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.BroadcastUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ObserverUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ShowImageViewPager;
import com.squareup.picasso.Callback.EmptyCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览页面 查看，删除，保存，选择图片
 * 
 */
public class ImageViewerActivity extends BaseActivity {
    /**
     * Values of the 'tag' extra; TAG_SAVE is the default when the extra is absent, and it is also
     * the message code used in saveImage.
     */
    public static final int TAG_SAVE = 1;// saveImage()
    public static final int TAG_SELECT = 2;// deleteImage()
    public static final int TAG_PREVIEW = 3;// none

    private static final String TAG = ImageViewerActivity.class.getSimpleName();

    private ViewPager mViewPager;
    private ImagePagerAdapter mImagePagerAdapter;

    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image2);

        Bundle intent = getIntent().getExtras();
        // tag is read before initStatusAndTitleView, which chooses the right-hand button from it.
        tag = intent.getInt("tag", TAG_SAVE);
        String currentUrl = intent.getString("current_image_path");
        List<String> urlList = intent.getStringArrayList("urls");
        int currentItem = getImagePathIndex(urlList, currentUrl);

        mImagePagerAdapter = new ImagePagerAdapter(this, urlList);
        initStatusAndTitleView(View.VISIBLE, View.VISIBLE);
        mViewPager = (ShowImageViewPager) this.findViewById(R.id.activity_show_image_showImageViewPager);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.setCurrentItem(currentItem);
    }

    // ----------------- 删除照片 -----------------
    private void deleteImage() {
        int currentItem = mViewPager.getCurrentItem();
        String image = mImagePagerAdapter.getItem(currentItem);
        if (StrUtil.isEmpty(image)) {
            return;
        }
        // The path was read before removal so it can still be passed to BroadcastUtil.deleteImage
        // afterwards.
        mImagePagerAdapter.deleteItem(currentItem);
        BroadcastUtil.deleteImage(this, image);

        // 更新当前选择的图片
        if (mImagePagerAdapter.getCount() == 0) {
            this.finish();
        } else {
            // Moves back one page, or stays on 0: deleting page 3 shows page 2, and deleting page
            // 0 shows the image that shifted into slot 0.
            int nextItem = currentItem == 0 ? 0 : currentItem - 1;
            mViewPager.setCurrentItem(nextItem);
        }
    }

    // ----------------- 保存照片 -----------------
    private void saveImage() {
        setLoadingDialogText(R.string.saving);
        // Posts TAG_SAVE messages through ObserverUtil: code 1 before saving, then 3 with the
        // target directory or 4 with a failure text, and 5 in both cases.
        ObserverUtil.notifyView(this, TAG_SAVE, 1, "");
        String photoPath = mImagePagerAdapter.getImageList().get(mViewPager.getCurrentItem());

        // A new PNG file is created for every save; it is final so the success callback can pass
        // it to BroadcastUtil.updateLocalFile.
        final File file = FileUtil.createNewPngFile();
        PicassoUtil.save(this, file.getAbsolutePath(), photoPath, new CommonCallback() {
            @Override
            public void response() {
                // 更新图库
                BroadcastUtil.updateLocalFile(ImageViewerActivity.this, file);
                ObserverUtil.notifyView(ImageViewerActivity.this, TAG_SAVE, 3, "图片已保存至"
                        + FileUtil.getAppImagePath() + "目录下");
                ObserverUtil.notifyView(ImageViewerActivity.this, TAG_SAVE, 5, "");
            }

            @Override
            public void onFailure(Exception e) {
                ObserverUtil.notifyView(ImageViewerActivity.this, TAG_SAVE, 4, "保存失败");
                ObserverUtil.notifyView(ImageViewerActivity.this, TAG_SAVE, 5, "");
            }
        });
    }

    @Override
    public void initStatusAndTitleView(int statusVisibility, int titleVisibility) {
        super.initStatusAndTitleView(statusVisibility, titleVisibility);
        setCenterText(R.string.show_photo);
        if (tag == TAG_SELECT) {
            setRightLayout00Text(R.string.delete);
            setRightLayout00OnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteImage();
                }
            });
        } else if (tag == TAG_SAVE) {
            setRightLayout00Text(R.string.save);
            setRightLayout00OnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImage();
                }
            });
        } else if (tag == TAG_PREVIEW) {
            // none
        }
        setLeftLayoutOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewerActivity.this.finish();
            }
        });
    }

    /**
     * Returns the position of currentUrl and maps indexOf's -1 to 0: urls [a, b, c] with c gives
     * 2, and a path not in the list gives 0.
     */
    private int getImagePathIndex(List<String> urlList, String currentUrl) {
        int index = urlList.indexOf(currentUrl);
        return (index < 0) ? 0 : index;
    }

    /**
     * Page adapter over image paths. Each page is a view inflated from viewpager_item_image, and
     * that view is itself the key object returned by instantiateItem.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> mImagePathList;
        private Context mContext;

        public ImagePagerAdapter(Context context, List<String> imagePathList) {
            this.mContext = context;
            updateList(imagePathList);
        }

        private void updateList(List<String> imagePathList) {
            // Stores the given list itself rather than a copy, so deleteItem and getImageList act
            // on the list passed in from onCreate; null becomes an empty list.
            this.mImagePathList = imagePathList == null ? new ArrayList<String>() : imagePathList;
            this.notifyDataSetChanged();
        }

        protected void deleteItem(int position) {
            // Out-of-range positions are ignored, so a delete on an empty pager does nothing.
            if (position >= 0 && position < mImagePathList.size()) {
                mImagePathList.remove(position);
                this.notifyDataSetChanged();
            }
        }

        public List<String> getImageList() {
            return mImagePathList;
        }

        public String getItem(int position) {
            if (position >= 0 && position < mImagePathList.size()) {
                return mImagePathList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager drop and recreate every page after
            // notifyDataSetChanged, so the pages after a deleted item show their new images
            // instead of stale ones.
            return POSITION_NONE;// 需要更新全部视图的情况下，需要重写该函数
        }

        @Override
        public int getCount() {
            return mImagePathList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            View sourceView = view;
            return sourceView.equals(obj);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = null;
            if (mImagePathList == null && mImagePathList.size() == 0) {
                rootView = null;
            } else {
                String imagePath = mImagePathList.get(position);
                rootView = getLayoutInflater().inflate(R.layout.viewpager_item_image, container, false);
                assert rootView != null;
                // The view must be added to the container before it is returned; isViewFromObject
                // then matches it against the same object.
                container.addView(rootView, 0);
                PhotoView photoView = (PhotoView) rootView.findViewById(R.id.viewpager_item_image_photoView);
                final ProgressBar progressBar = (ProgressBar) rootView
                        .findViewById(R.id.viewpager_item_image_progressBar);

                // The progress bar is hidden whether the load succeeds or fails; a failure also
                // shows a toast.
                PicassoUtil.display(mContext, photoView, imagePath, new EmptyCallback() {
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
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);

            PhotoView image = (PhotoView) (((ViewGroup) object).findViewById(R.id.viewpager_item_image_photoView));
            // Cancels any pending Picasso load for the removed page so it does not complete into a
            // view that is no longer shown.
            PicassoUtil.getPicasso(mContext).cancelRequest(image);
            System.gc();
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to restore and the pages come
            // from the intent again when onCreate reruns.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
