/*
 * Packs a request status, an error code and an optional message into a Bundle, then passes it to
 * an IView through sendMessage or to an Observable through notify. The overloads fill in defaults
 * and funnel into one notifyView worker and one notifyObserver worker. Receivers read the keys
 * "request_status", "errorCode" and "error_message". getMessage builds a Message carrying only the
 * status.
 */
package com.zenmevo.abase.util;

import android.os.Bundle;
import android.os.Message;

import com.zenmevo.abase.Interface.IView;
import com.zenmevo.abase.observer.Observable;

public class ObserverUtil {

	public static void notifyView(IView view, int tag, int requestStatus) {
		// The cast selects the String overload, because a bare null would match both the String
		// and the Bundle four-argument overloads.
		notifyView(view, tag, requestStatus, (String) null);
	}

	public static void notifyView(IView view, int tag, int requestStatus,
			String message) {
		notifyView(view, tag, requestStatus, 0, message);
	}

	public static void notifyView(IView view, int tag, int requestStatus,
			int errorCode, String message) {
		notifyView(view, tag, requestStatus, errorCode, message, null);
	}

	public static void notifyView(IView view, int tag, int requestStatus,
			Bundle bundle) {
		notifyView(view, tag, requestStatus, 0, null, bundle);
	}

	public static void notifyView(IView view, int tag, int requestStatus,
			String message, Bundle bundle) {
		notifyView(view, tag, requestStatus, 0, message, bundle);
	}

	/**
	 * The status keys are written into the caller's bundle and overwrite same-named keys already
	 * in it. "errorCode" is always written, defaulting to 0. A null or empty message leaves
	 * "error_message" absent, so receivers must treat a missing key as no message.
	 */
	public static void notifyView(IView view, int tag, int requestStatus,
			int errorCode, String message, Bundle bundle) {
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putInt("request_status", requestStatus);
		bundle.putInt("errorCode", errorCode);
		if (!StrUtil.isEmpty(message)) {
			bundle.putString("error_message", message);
		}
		view.sendMessage(tag, bundle);
	}

	public static void notifyObserver(Observable observable, int tag,
			int requestStatus) {
		notifyObserver(observable, tag, requestStatus, null);
	}

	/**
	 * Always starts from a fresh Bundle; use the Bundle overload to send extra data alongside the
	 * status.
	 */
	public static void notifyObserver(Observable observable, int tag,
			int requestStatus, String message) {
		Bundle bundle = new Bundle();
		notifyObserver(bundle, observable, tag, requestStatus, message);
	}

	public static void notifyObserver(Bundle bundle, Observable observable, int tag,
			int requestStatus) {
		notifyObserver(bundle, observable, tag, requestStatus, null);
	}

	/**
	 * Unlike notifyView, this path writes no "errorCode" key. The bundle must be non-null, since
	 * putInt is called on it directly.
	 */
	private static void notifyObserver(Bundle bundle, Observable observable, int tag,
			int requestStatus, String message) {
		bundle.putInt("request_status", requestStatus);
		if (!StrUtil.isEmpty(message)) {
			bundle.putString("error_message", message);
		}
		observable.notify(tag, bundle);
	}

	/**
	 * Sends the bundle exactly as given, with no status keys added; a null bundle becomes an empty
	 * one.
	 */
	public static void notifyView(IView view, int tag, Bundle bundle) {
		if (bundle == null) {
			bundle = new Bundle();
		}
		view.sendMessage(tag, bundle);
	}

	/**
	 * The message is created with new rather than taken from the pool, and it is returned unsent;
	 * what is the tag and obj is the Bundle.
	 */
	public static Message getMessage(int tag, int requestStatus) {
		Bundle bundle = new Bundle();
		bundle.putInt("request_status", requestStatus);
		Message msg = new Message();
		msg.what = tag;
		msg.obj = bundle;
		return msg;
	}
}
