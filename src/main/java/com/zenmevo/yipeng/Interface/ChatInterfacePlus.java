/*
 * Builds a card showing time, place and condition description by inflating a layout and filling
 * three labelled text views.
 */
package com.zenmevo.yipeng.Interface;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;

/**聊天界面加号替身*/
public class ChatInterfacePlus {
	private TextView plus_time_txt;
	private TextView plus_place_txt;
	private TextView plus_information_txt;
	/**
	 * Inflated with no parent, so the caller must attach the returned layout; the fields hold
	 * views from the latest call only.
	 */
	public LinearLayout chatInterfacePlus(Context mContext ,String time,String place,String information){
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout patient_batient_layout = (LinearLayout)inflater.inflate(R.layout.patient_plus_layout, null);
		plus_time_txt = (TextView)patient_batient_layout.findViewById(R.id.plus_time_txt);
		plus_place_txt = (TextView)patient_batient_layout.findViewById(R.id.plus_place_txt);
		plus_information_txt = (TextView)patient_batient_layout.findViewById(R.id.plus_information_txt);
		// Each value gets a fixed label prefix; a null argument is shown as the text null through
		// string concatenation.
		plus_time_txt.setText("时间："+time);
		plus_place_txt.setText("地点："+place);
		plus_information_txt.setText("病情描述："+information);
		return patient_batient_layout;
	}
}
