// Stand-in for the ytcore sharing SDK's YtShareListener (cn.bidaround.ytcore): the share callbacks
// (the YtCore stand-in never calls them).
package cn.bidaround.ytcore;

public interface YtShareListener {

    void onPreShare();

    void onSuccess(ErrorInfo errorInfo);

    void onError(ErrorInfo errorInfo);

    void onCancel();
}
