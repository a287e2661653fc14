/*
 * Builds and shows the update offer dialog for one VersionInfo and routes its buttons to a
 * DialogListener. show inflates the layout, fills a numbered feature list from the version's
 * feature text, wires the skip check box and both buttons, and sizes the window. In forced mode
 * the skip box is hidden, the cancel button gets its own label, and the back key cannot dismiss
 * the dialog. CancelClickListener then exits the app instead of notifying the listener.
 */
package com.netease.live.android.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.utils.DisplayUtils;

import java.util.ArrayList;

public class UpdateDialog {
    DialogListener listener;
    private CheckBox skipCheckBox;
    /**
     * Set by show; CancelClickListener uses it to reach the application for exiting.
     */
    Activity activity;
    boolean forced = false;
    public UpdateDialog(){

    }

    public UpdateDialog(boolean forced){
        this.forced = forced;
    }

    /**
     * Splits on "|" and drops everything up to and including the first dot in each piece.
     * "1.Faster start|2.New skin" yields "Faster start" and "New skin", a piece with no dot is
     * kept whole, and null gives an empty list.
     */
    private ArrayList<String> parseFeatures(String feature){
        ArrayList<String> list = new ArrayList<String >();
        if(feature!=null){
            String[] featureArray = feature.split("\\|");
            for(int i=0;i<featureArray.length;i++){
                String featureDesc = featureArray[i].substring(featureArray[i].indexOf(".")+1);
                list.add(featureDesc);
            }
        }
        return list;
    }

    public void show(Context context,VersionInfo info) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be an Activity, or this cast throws.
        activity = (Activity)context;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = inflater.inflate(R.layout.update_dialog_layout, null);
        Button okBtn = (Button) view.findViewById(R.id.updateOKButton);
        Button cancelBtn = (Button) view.findViewById(R.id.updateCancelButton);
        TextView titleView = (TextView) view.findViewById(R.id.title_text_view);
        skipCheckBox = (CheckBox)view.findViewById(R.id.dont_notify_checkbox);
        skipCheckBox.setOnCheckedChangeListener(new SkipCheckListener(this,context,info));
        LinearLayout container = (LinearLayout)view.findViewById(R.id.feature_container);
        View featureView = inflater.inflate(R.layout.update_feature_layout,null);
        ListView featureListView = (ListView)featureView.findViewById(R.id.feature_list);
        FeatureAdapter adapter = new FeatureAdapter(this,context,parseFeatures(info.feature));
        featureListView.setAdapter(adapter);
        // Cleared first so that only this feature view appears in the container.
        container.removeAllViews();
        container.addView(featureView);
        okBtn.setText(R.string.update_button_ok);
        cancelBtn.setText(R.string.update_button_cancel);
        if(forced){
            skipCheckBox.setVisibility(View.GONE);
            cancelBtn.setText(R.string.update_force_button_cancel);
            // Being non-cancelable blocks the back key and outside touches, leaving only the two
            // buttons.
            dialog.setCancelable(false);
        }
        titleView.setText(context.getString(R.string.update_title)+" "+info.versionName);

        okBtn.setOnClickListener(new ConfirmClickListener(this,dialog));
        cancelBtn.setOnClickListener(new CancelClickListener(this,dialog));
        dialog.setContentView(view);
        // The width fills the screen and the height is fixed at 290 dp, however many features are
        // listed.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context,290.0F));
        dialog.show();
    }

    public void setListener(DialogListener listener){
        this.listener = listener;
    }
}
