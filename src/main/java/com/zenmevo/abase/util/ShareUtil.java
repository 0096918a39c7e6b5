/*
 * Builds and shows a share popup from a ShareUtil.Builder. The constructor reads a ShareMsg
 * parcelable stored under "shareMsg" in the builder's bundle and fills a blank image with the app
 * logo's resource id. It then turns the enabled builder flags into menu items and opens them with
 * MenuUtil.popupMenu over the activity's decor view. Each item's click listener works on the
 * shared builder, shareMsg and popupWindow fields: it either sends a Umeng ShareAction to one
 * platform or copies, mails or texts the content, and then closes the popup. Share outcomes come
 * back through umShareListener as toasts.
 */
package com.zenmevo.abase.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenmevo.abase.AppData;
import com.zenmevo.abase.R;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.entity.ShareMsg;
import com.zenmevo.abase.widget.MenuUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {
  /**
   * Created once by the constructor; every listener closes it, except the short-message one when
   * no SIM card is present.
   */
  protected PopupWindow popupWindow;
  protected Builder builder;
  /**
   * Read from the bundle key "shareMsg". The constructor may replace its image URL, and the
   * listeners read the title, summary, image URL and URL from it when clicked.
   */
  protected ShareMsg shareMsg;

  /**
   * The builder's activity and bundle must both be set, because both are dereferenced here, and
   * the bundle must hold a ShareMsg under "shareMsg". The listener fields are instance
   * initializers, which Java runs before this constructor body even though they appear later in
   * the class, so getMenuList receives non-null listeners.
   */
  public ShareUtil(Builder builder) {
    this.builder = builder;
    this.shareMsg = this.builder.getBundle().getParcelable("shareMsg");
    if (StrUtil.isEmpty(this.shareMsg.getImageUrl())) {
      // A blank image URL becomes the decimal string of the logo resource id, so the resource
      // branch of getUMImage can turn it back into an int with Integer.parseInt.
      this.shareMsg.setImageUrl(String.valueOf(AppData.getInstance().getLogoResId()));
    }

    List<MenuAdapter.MenuItem> menuItemList = getMenuList();
    this.popupWindow = MenuUtil.popupMenu(builder.getActivity(),
            builder.getActivity().getWindow().getDecorView(), menuItemList, 4);
  }

  public Builder getBuilder() {
    return this.builder;
  }

  @NonNull
  public List<MenuAdapter.MenuItem> getMenuList() {
    // Items are added in the fixed order qq, qqZone, wx, wxCircle, copyUrl, email, shortMsg, one
    // item per true flag. Builder flags default to false, so a builder with no setters called
    // yields an empty list.
    List<MenuAdapter.MenuItem> menuItemList = new ArrayList<>();
    if (this.builder.qq) {
      menuItemList.add(new MenuAdapter.MenuItem(R.drawable.qq, R.string.qq, qqClickListener));
    }
    if (this.builder.qqZone) {
      menuItemList
              .add(new MenuAdapter.MenuItem(R.drawable.qq_zone, R.string.qq_zone, qqZoneClickListener));
    }
    if (this.builder.wx) {
      menuItemList.add(new MenuAdapter.MenuItem(R.drawable.wx, R.string.wx, wxClickListener));
    }
    if (this.builder.wxCircle) {
      menuItemList
              .add(new MenuAdapter.MenuItem(R.drawable.wx_circle, R.string.wx_circle, wxCircleClickListener));
    }
    if (this.builder.sinaWeibo) {
    }
    if (this.builder.copyUrl) {
      menuItemList.add(
              new MenuAdapter.MenuItem(R.drawable.copy_url, R.string.copy_url, copyUrlClickListener));
    }
    if (this.builder.email) {
      menuItemList.add(new MenuAdapter.MenuItem(R.drawable.copy_url, R.string.email, emailClickListener));
    }
    if (this.builder.shortMsg) {
      menuItemList.add(
              new MenuAdapter.MenuItem(R.drawable.copy_url, R.string.shortMsg, shortMsgClickListener));
    }
    return menuItemList;
  }

  public PopupWindow getPopupWindow() {
    return this.popupWindow;
  }

  private View.OnClickListener wxClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The message fields are read at click time, so later changes to shareMsg are picked up. The
      // popup is dismissed once share() has been called, whatever outcome umShareListener later
      // reports.
      new ShareAction(builder.activity).setPlatform(SHARE_MEDIA.WEIXIN)
              .setCallback(umShareListener)
              .withTitle(shareMsg.getTitle())
              .withText(shareMsg.getSummary())
              .withMedia(getUMImage(builder.activity, shareMsg.getImageUrl()))
              .withTargetUrl(shareMsg.getUrl())
              .share();

      MenuUtil.dismiss(popupWindow);
    }
  };
  private View.OnClickListener wxCircleClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      new ShareAction(builder.activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
              .setCallback(umShareListener)
              .withTitle(shareMsg.getTitle())
              .withText(shareMsg.getSummary())
              .withMedia(getUMImage(builder.activity, shareMsg.getImageUrl()))
              .withTargetUrl(shareMsg.getUrl())
              .share();

      MenuUtil.dismiss(popupWindow);
    }
  };

  /**
   * Chooses one of three image sources: a local file decoded with BitmapFactory.decodeFile, an app
   * resource whose id is the uri parsed as an int, or a URL string handed to UMImage as it is.
   */
  private static UMImage getUMImage(Context context, String uri) {
    UMImage image;
    if (FileUtil.isLocalCommonFile(uri)) {
      Bitmap bitmap = BitmapFactory.decodeFile(uri);
      image = new UMImage(context, bitmap);
    } else if (FileUtil.isResourceFile(context, uri)) {
      // Integer.parseInt throws NumberFormatException if uri is not a plain decimal integer.
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri));
      image = new UMImage(context, bitmap);
    } else {
      String path;
      // A path without an http, https or ftp prefix that is not under the server root gets the
      // file server root prepended. For example, "upload/a.png" becomes getFileServerRootUri() +
      // "upload/a.png".
      if (!StrUtil.hasProtocol(uri) && !uri.startsWith(String.valueOf(AppData.getInstance().getServerRootUri()))) {
        path = AppData.getInstance().getFileServerRootUri() + uri;
      } else {
        path = uri;
      }
      image = new UMImage(context, path);
    }
    return image;
  }

  private View.OnClickListener qqZoneClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      new ShareAction(builder.activity).setPlatform(SHARE_MEDIA.QZONE)
              .setCallback(umShareListener)
              .withTitle(shareMsg.getTitle())
              .withText(shareMsg.getSummary())
              .withMedia(getUMImage(builder.activity, shareMsg.getImageUrl()))
              .withTargetUrl(shareMsg.getUrl())
              .share();

      MenuUtil.dismiss(popupWindow);
    }
  };
  private View.OnClickListener qqClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Unlike the other platform listeners, this one also attaches the R.drawable.logo image
      // through withExtra.
      new ShareAction(builder.activity).setPlatform(SHARE_MEDIA.QQ)
              .setCallback(umShareListener)
              .withTitle(shareMsg.getTitle())
              .withText(shareMsg.getSummary())
              .withMedia(getUMImage(builder.activity, shareMsg.getImageUrl()))
              .withTargetUrl(shareMsg.getUrl())
              .withExtra(new UMImage(builder.activity, R.drawable.logo))
              .share();

      MenuUtil.dismiss(popupWindow);
    }
  };
  private View.OnClickListener copyUrlClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Copies only the URL, not the title or summary, then confirms with a toast from a string
      // resource.
      AndroidUtil.copyContent2ClipBoard(builder.activity, shareMsg.getUrl());
      ToastUtil.showToastShort(builder.activity, R.string.hint_copy_url_success);

      MenuUtil.dismiss(popupWindow);
    }
  };
  private View.OnClickListener emailClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The email body comes from the bundle's "shareSummary" string, not from shareMsg.
      String summary = builder.bundle.getString("shareSummary");
      AndroidUtil.sendEmail(builder.activity, summary);

      MenuUtil.dismiss(popupWindow);
    }
  };
  private View.OnClickListener shortMsgClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      TelephonyManager telephonyManager =
          (TelephonyManager) builder.activity.getSystemService(builder.activity.TELEPHONY_SERVICE);

      // With no SIM card only a toast appears and the popup stays open. In any other SIM state the
      // summary goes to AndroidUtil.sendSMS and the popup closes.
      if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
        showToastShort("没有SIM卡");
      } else {
        AndroidUtil.sendSMS(builder.activity, shareMsg.getSummary());
        MenuUtil.dismiss(popupWindow);
      }
    }
  };

  /**
   * Shared callback for every ShareAction built here; each result becomes a short toast on
   * builder.activity.
   */
  private UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA platform) {
      Log.d("plat", "platform" + platform);

      // The platform is compared by enum name. Only WEIXIN_FAVORITE gets the localized
      // description; other platforms show the enum's own string form.
      if (platform.name().equals("WEIXIN_FAVORITE")) {
        Toast.makeText(builder.activity, getPlatformDescription(platform) + " 收藏成功啦",
                Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(builder.activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      Toast.makeText(builder.activity, getPlatformDescription(platform) + " 分享失败啦",
              Toast.LENGTH_SHORT).show();
      // The throwable may be null, so it is logged only when present.
      if (t != null) {
        Log.d("throw", "throw:" + t.getMessage());
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      Toast.makeText(builder.activity, getPlatformDescription(platform) + " 分享取消了",
              Toast.LENGTH_SHORT).show();
    }
  };

  private void showToastShort(String msg) {
    ToastUtil.showToastShort(builder.getActivity(), msg);
  }

  /**
   * Maps the four platforms offered in the menu to their menu label strings. Any other platform,
   * such as WEIXIN_FAVORITE, falls back to its enum name.
   */
  private String getPlatformDescription(SHARE_MEDIA platform) {
    if (platform.equals(SHARE_MEDIA.QQ)) {
      return builder.activity.getString(R.string.qq);
    } else if (platform.equals(SHARE_MEDIA.QZONE)) {
      return builder.activity.getString(R.string.qq_zone);
    } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
      return builder.activity.getString(R.string.wx);
    } else if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
      return builder.activity.getString(R.string.wx_circle);
    }

    return platform.name();
  }

  /**
   * Holds the activity, the bundle and one flag per menu entry. Setters return this so calls can
   * be chained, and build() creates the ShareUtil, whose constructor shows the popup at once.
   */
  public static class Builder {
    private Activity activity;
    private Bundle bundle;

    private boolean qq;
    private boolean qqZone;
    private boolean wx;
    private boolean wxCircle;
    private boolean sinaWeibo;
    private boolean copyUrl;
    private boolean email;
    private boolean shortMsg;

    public ShareUtil build() {
      return new ShareUtil(this);
    }

    public Builder setEmail(boolean email) {
      this.email = email;
      return this;
    }

    public Builder setShortMsg(boolean shortMsg) {
      this.shortMsg = shortMsg;
      return this;
    }

    public Builder setCopyUrl(boolean copyUrl) {
      this.copyUrl = copyUrl;
      return this;
    }

    public Builder setWxCircle(boolean wxCircle) {
      this.wxCircle = wxCircle;
      return this;
    }

    public Builder setWx(boolean wx) {
      this.wx = wx;
      return this;
    }

    public Builder setQqZone(boolean qqZone) {
      this.qqZone = qqZone;
      return this;
    }

    public Builder setQq(boolean qq) {
      this.qq = qq;
      return this;
    }

    public Builder setActivity(Activity activity) {
      this.activity = activity;
      return this;
    }

    public Builder setBundle(Bundle bundle) {
      this.bundle = bundle;
      return this;
    }

    public Activity getActivity() {
      return activity;
    }

    public Bundle getBundle() {
      return bundle;
    }
  }
}
