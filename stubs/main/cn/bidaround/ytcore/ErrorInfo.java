// Stand-in for the ytcore sharing SDK's ErrorInfo (cn.bidaround.ytcore): the result of a share, handed
// to YtShareListener (the YtCore stand-in shares nothing, so none is made).
package cn.bidaround.ytcore;

public class ErrorInfo {
}
