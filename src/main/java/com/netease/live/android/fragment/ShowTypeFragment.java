/*
 * Second step of anchor certification. Toggle buttons tagged "activity_type" form a single-choice
 * show-type group, and two cover slots each launch the cover editor, whose returned file path is
 * stored in CertificationInfo.getInstance() at index 0 or 1. On submit the keyboard is hidden, the
 * type and both covers are checked, the type is written into this fragment's info, and the info is
 * posted to ServerApi with a CertificationCallback while a non-cancelable progress dialog shows.
 * onResume redraws the cover previews from info, and the back button pops the fragment stack.
 */
package com.netease.live.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.netease.live.android.R;
import com.netease.live.android.activity.CertificationCoverCropActivity;
import com.netease.live.android.activity.LiveEditCoverActivity;
import com.netease.live.android.entity.CertificationInfo;
import com.netease.live.android.helper.FragmentHost;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.provider.HelperProvider;
import com.netease.live.android.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Second certification page: the user picks exactly one show type and two cover images, then
 * submits. Errors are shown as toasts.
 */
public class ShowTypeFragment extends BackHandledFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    
    /**
     * Rebuilt in onCreateView, in the order findViewsWithText returns them. Only these buttons
     * take part in the single-choice logic.
     */
    private ArrayList<ToggleButton> typeButtons = new ArrayList<ToggleButton>();
    private ImageView coverView1;
    private ImageView coverView2;
    /**
     * Text of the checked type button, or null when none is checked. It is copied into info only
     * when validation passes.
     */
    private String showType;
    /**
     * The info read from the arguments in onCreate. Validation, submission and onResume use it,
     * while onActivityResult writes cover paths to getInstance() instead.
     */
    private CertificationInfo info;
    /**
     * The current progress dialog, or null when none is showing.
     */
    ProgressDialog progressDialog;
    
    Activity activity;
    
    /**
     * Taken in onAttach and used by the back button to pop this step.
     */
    private FragmentManager fragmentManager;
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle buttons act as a single-choice group. Unchecking the other buttons re-enters
        // this method with isChecked false.
        if (isChecked) {
            // Example: with A checked, tapping B calls this with B true. The loop unchecks A,
            // which re-enters with A false and sets showType to null because it equals A's text.
            // showType then becomes B's text.
            for (int i = 0; i < typeButtons.size(); i++) {
                ToggleButton b = typeButtons.get(i);
                if (b != buttonView) {
                    if (b.isChecked()) {
                        b.setChecked(false);
                    }
                }
            }
            // Set only after the loop, because unchecking the previous button clears showType
            // through the else branch.
            showType = buttonView.getText().toString();
        } else {
            // Clears the choice only when the button being unchecked is the current one, so the
            // user can end up with no type selected.
            if (buttonView.getText().toString().equals(showType)) {
                showType = null;
            }
        }
    }
	
	@Override
	public void onClick(View view) {
		// Dispatches on view id. Submit, back and the two cover slots are the only views wired to
		// this listener in onCreateView.
		switch (view.getId()) {
			case R.id.button_certification_submit:
                // Hides the keyboard before validating. Any failure here is ignored so that
                // submission still goes ahead.
                try {
                    InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Throwable t) { }
                // validateInput(true) toasts only the first failing check, so a failed submit
                // shows one message and sends nothing.
                if (validateInput(true)) {
                    submit();
                }
				break;
			case R.id.back:
	            // Pops the last back-stack entry; if the stack is empty, nothing is popped.
	            fragmentManager.popBackStack();
				break;
	        // Request codes 301 and 302 map to cover index 0 and 1 in onActivityResult.
	        case R.id.image_cover_1:
	        {
	            Intent intent = new Intent();
                intent.setClass(activity, LiveEditCoverActivity.class);
                // Both slots start the editor in the same mode with the certification crop
                // activity; only the request code tells the slots apart.
                intent.putExtra("is_directed_capture", false);
                intent.putExtra("edit_cover_crop_activity", CertificationCoverCropActivity.class.getName());
                startActivityForResult(intent, 301);
	            break;
	        }
            case R.id.image_cover_2:
            {
                Intent intent = new Intent();
                intent.setClass(activity, LiveEditCoverActivity.class);
                intent.putExtra("is_directed_capture", false);
                intent.putExtra("edit_cover_crop_activity", CertificationCoverCropActivity.class.getName());
                startActivityForResult(intent, 302);
                break;
            }
		    default:
                break;
		}
	}
    
    /**
     * 认证页第一页是否输出错误提示
     */
    private boolean validateInput(boolean showError) {
        // Checks run in order, type first and then both cover paths, so a missing type hides any
        // cover error. With showError false the checks run silently.
        boolean ret = false;
        if (TextUtils.isEmpty(showType)) {
            if (showError) {
                ToastUtils.showToastResource(activity, R.string.error_certification_check_type, ToastUtils.delayMillis);
            }
        } else if (TextUtils.isEmpty(info.getArtPicUrl(0)) || TextUtils.isEmpty(info.getArtPicUrl(1))) {
            if (showError) {
                ToastUtils.showToastResource(activity, R.string.error_certification_input_cover, ToastUtils.delayMillis);
            }
        } else {
            ret = true;
            info.setShowType(showType);
        }
        return ret;
    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled or failed leave the stored covers unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 301:
                {
                    // The picker returns the chosen file path under "file_url".
                    String path = data.getStringExtra("file_url");
                    // Written to getInstance() rather than to info.
                    CertificationInfo.getInstance().setArtPicUrl(0, path);
                    break;
                }
                case 302:
                    String path = data.getStringExtra("file_url");
                    CertificationInfo.getInstance().setArtPicUrl(1, path);
                    break;
                default:
                    break;
            }
            // Called only for RESULT_OK results, so cancelled results never reach the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    
    @Override
     public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for dialogs and toasts. CertificationCallback reads this field after the request
        // returns.
        this.activity = activity;
        // Stored on each attach; the back button relies on it.
        fragmentManager = getFragmentManager();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must hold the info under CertificationInfo.KEY, as newInstance sets up.
        // Without it getArguments() returns null.
        info = (CertificationInfo) getArguments().getSerializable(CertificationInfo.KEY);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no container applies the XML root's layout params.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_certification2, null);
        View button = view.findViewById(R.id.button_certification_submit);
        button.setOnClickListener(this);
        View back = view.findViewById(R.id.back);
        back.setOnClickListener(this);
        // The view can be rebuilt while this instance survives, so stale buttons from an earlier
        // view are dropped first.
        typeButtons.clear();
        ArrayList<View> outViews = new ArrayList<View>();
        // Type buttons are found by the content description "activity_type". Every match must be a
        // ToggleButton, or the cast below throws.
        view.findViewsWithText(outViews, "activity_type", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : outViews) {
            ToggleButton b = (ToggleButton) v;
            typeButtons.add(b);
            b.setOnCheckedChangeListener(this);
        }
        // Both cover views must exist in the layout, because onResume draws into them.
        coverView1 = (ImageView) view.findViewById(R.id.image_cover_1);
        coverView2 = (ImageView) view.findViewById(R.id.image_cover_2);
        coverView1.setOnClickListener(this);
        coverView2.setOnClickListener(this);
        return view;
    }

    /**
     * Puts the info into the argument bundle that onCreate reads back under CertificationInfo.KEY.
     * Create the fragment through this factory rather than the plain constructor.
     */
    public static final ShowTypeFragment newInstance(CertificationInfo info) {
        ShowTypeFragment fragment = new ShowTypeFragment();
        Bundle b = new Bundle(1);
        b.putSerializable(CertificationInfo.KEY, info);
        fragment.setArguments(b);
        return fragment;
    }
	
    /**
     * Only one dialog exists at a time. It cannot be cancelled by the user and is closed only
     * through dismissProgress.
     */
    private void showProgress(String message) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        // The first false makes the progress indeterminate; the empty title leaves only the
        // message shown.
        progressDialog = ProgressDialog.show(activity, "", message, false, false);
    }
    
    /**
     * Set in onStart from the host activity.
     */
    private FragmentHost helper;
    
    private void submit() {
        // If building the request throws UnsupportedEncodingException, the dialog is closed and an
        // error toast is shown; otherwise the dialog stays open until dismissProgress is called.
        try {
            showProgress("Submitting...");
            ServerApi.submitCertification(info, new CertificationCallback(this));
        } catch (UnsupportedEncodingException e) {
            dismissProgress();
            e.printStackTrace();
            ToastUtils.showToastResource(activity, R.string.error_certification_submit, ToastUtils.delayMillis);
        }
    }
    
    /**
     * Package-private so the callback can close the dialog. A second call does nothing.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cover previews on every resume, so images picked in the cover activity
        // appear after returning.
        if (info != null) {
            // CertificationFragment.loadBitmap is given the stored path. An empty slot keeps
            // whatever its view already shows.
            if (!TextUtils.isEmpty(info.getArtPicUrl(0))) {
                coverView1.setImageBitmap(CertificationFragment.loadBitmap(info.getArtPicUrl(0)));
            }
            if (!TextUtils.isEmpty(info.getArtPicUrl(1))) {
                coverView2.setImageBitmap(CertificationFragment.loadBitmap(info.getArtPicUrl(1)));
            }
        }
    }
    
    @Override
    public void onStart() {
        // Runs before onResume on every start, so helper is fetched again each time.
        super.onStart();
        // The host activity must implement HelperProvider.
        helper = ((HelperProvider) activity).getHelper();
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        // Never consumes touches or back presses; both handlers return false.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
