/*
 * Collects the first certification step into the CertificationInfo passed in through the
 * arguments: mobile, qq number, name, id card number, sex and two id-card photos. onCreateView
 * wires the views and onResume refills them from that object. onPause copies the fields back
 * without showing errors. Photos come from LiveEditCoverActivity, started for result with request
 * code 1 for the front and 2 for the back, and their file paths go into slots 0 and 1. Pressing
 * next validates everything and, if all checks pass, asks the host helper to dispatch event 2.
 */
package com.netease.live.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.CertificationCoverCropActivity;
import com.netease.live.android.activity.LiveEditCoverActivity;
import com.netease.live.android.activity.SpecialActivity;
import com.netease.live.android.entity.CertificationInfo;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.helper.FragmentHost;
import com.netease.live.android.provider.HelperProvider;
import com.netease.live.android.utils.StringUtils;
import com.netease.live.android.utils.ToastUtils;
import com.netease.live.android.utils.TrackerEvents;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CertificationFragment extends BackHandledFragment implements
		View.OnClickListener {

	/**
	 * Obtained in onStart by casting the activity to HelperProvider, so the host activity must
	 * implement that interface.
	 */
	private FragmentHost dataHelper;
	private TextView userNameText;
	private EditText mobileEdit;
	private EditText qqEdit;
	private EditText nameEdit;
	private EditText idCardEdit;

	private RadioButton maleRadio;
	private RadioButton femaleRadio;

	private ImageView idCardFrontImage;
	private ImageView idCardBackImage;

	private CheckBox agreementCheck;

	private TextView agreementText;

	/**
	 * Package-private so AgreementCheckListener can enable or disable it.
	 */
	Button submitButton;
	/**
	 * Cached in onAttach and used for toasts, intents and the input method service lookup.
	 */
	private Activity activity;
	private FragmentManager fragmentManager;
	private CertificationInfo certificationInfo;

	/**
	 * Finishes the whole activity rather than stepping back, and returns true to report the press
	 * as consumed.
	 */
	@Override
	public boolean onBackPressed() {
		if (activity != null) {
			activity.finish();
		}
		return true;
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		return false;
	}

	/**
	 * Decodes a local file path into a Bitmap. A missing file is only logged and gives null, and
	 * BitmapFactory.decodeStream also returns null for data it cannot decode.
	 */
	public static Bitmap loadBitmap(String imageurl) {
		Bitmap bitmap = null;

		try {
			FileInputStream inputStream = new FileInputStream(imageurl);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Stores the info as a serializable argument, which onCreate reads back into
	 * certificationInfo.
	 */
	public static final CertificationFragment newInstance(
			CertificationInfo certificationInfo) {
		CertificationFragment f = new CertificationFragment();
		Bundle bundle = new Bundle(1);
		bundle.putSerializable(CertificationInfo.KEY, certificationInfo);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Always copies the current field values into certificationInfo first, then runs the checks in
	 * a fixed order and stops at the first failure, so at most one toast appears. The mail comes
	 * from LoginInfo, not from a field. For example, a valid mobile with an empty qq field gives
	 * the qq error and false, and the later checks are skipped. onPause passes false only to save
	 * the input.
	 */
	private boolean validateInput(boolean showErrorMsg) {
		boolean result = false;

		certificationInfo.setMail(LoginInfo.getUserName());
		certificationInfo.setMobile(mobileEdit.getText().toString());
		certificationInfo.setIdCard(idCardEdit.getText().toString());
		certificationInfo.setName(nameEdit.getText().toString());
		certificationInfo.setQqNumber(qqEdit.getText().toString());
		// Any state other than male checked, including neither radio checked, is saved as 2.
		if (maleRadio.isChecked()) {
			certificationInfo.setSex(1);
		} else {
			certificationInfo.setSex(2);
		}

		if (!StringUtils.isValidPhone(certificationInfo.getMobile())) {
			if (showErrorMsg)
				ToastUtils.showToastResource(activity,
						R.string.cert_error_mobile, ToastUtils.delayMillis);
		} else if (TextUtils.isEmpty(certificationInfo.getQqNumber())
				|| !TextUtils.isDigitsOnly(certificationInfo.getQqNumber())) {
			if (showErrorMsg)
				ToastUtils.showToastResource(activity,
						R.string.cert_error_qq,
						ToastUtils.delayMillis);
		} else if (TextUtils.isEmpty(certificationInfo.getName())) {
			if (showErrorMsg)
				ToastUtils.showToastResource(activity, R.string.cert_error_name,
						ToastUtils.delayMillis);
		} else if (!StringUtils.isValidUserId(certificationInfo.getIdCard())) {
			if (showErrorMsg)
				ToastUtils.showToastResource(activity,
						R.string.cert_error_id_card, ToastUtils.delayMillis);
		} else if (TextUtils.isEmpty(certificationInfo.getMail())) {
			if (showErrorMsg)
				ToastUtils.showToastResource(activity, R.string.cert_error_mail,
						ToastUtils.delayMillis);
		} else if (TextUtils.isEmpty(certificationInfo.getIdCardsUrl(0))
				|| TextUtils.isEmpty(certificationInfo.getIdCardsUrl(1))) {
			// Reached when either photo path, slot 0 or slot 1, is empty.
			if (showErrorMsg)
				ToastUtils.showToastResource(activity,
						R.string.cert_error_id_photos, ToastUtils.delayMillis);
		} else {
			result = true;
		}

		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored entirely, including the super call.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The chosen image path comes back under file_url; request 1 is the front photo
				// and goes to slot 0.
				String frontCoverUrl = data.getStringExtra("file_url");
				CertificationInfo.getInstance().setIdCardsUrl(0, frontCoverUrl);
				break;
			case 2:
				String backCoverUrl = data.getStringExtra("file_url");
				CertificationInfo.getInstance().setIdCardsUrl(1, backCoverUrl);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		fragmentManager = getFragmentManager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.certification_protocol:
			Intent agreementIntent = new Intent(activity, SpecialActivity.class);
			agreementIntent.putExtra("url",
					"http://www.live-site.example/special/agreement_host/");
			agreementIntent.putExtra("title", getResources()
					.getString(R.string.cert_agreement_title));
			activity.startActivity(agreementIntent);
			break;
		case R.id.certification_front_cover:
			// Both photo taps launch the same editor with the same extras; only the request code,
			// 1 or 2, tells the results apart.
			Intent idFont = new Intent();
			idFont.setClass(activity, LiveEditCoverActivity.class);
			idFont.putExtra("is_directed_capture", false);
			idFont.putExtra(
					"edit_cover_crop_activity",
					CertificationCoverCropActivity.class.getName());
			startActivityForResult(idFont, 1);
			break;
		case R.id.certification_back_cover:
			Intent idBack = new Intent();
			idBack.setClass(activity, LiveEditCoverActivity.class);
			idBack.putExtra("is_directed_capture", false);
			idBack.putExtra(
					"edit_cover_crop_activity",
					CertificationCoverCropActivity.class.getName());
			startActivityForResult(idBack, 2);
			break;
		case R.id.next:

			TrackerEvents.trackNextStep();
			try {
				final InputMethodManager inputManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} catch (Throwable t) {
				// Hiding the keyboard is optional.
			}
			// On success the host moves on with event 2; on failure the toast from validateInput
			// is the only feedback.
			if (validateInput(true)) {
				dataHelper.dispatchEvent(2);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the arguments set by newInstance.
		certificationInfo = (CertificationInfo) getArguments().getSerializable(
				CertificationInfo.KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not taken from the
		// container.
		final View certification = inflater
				.inflate(R.layout.fragment_certification_first, null);

		userNameText = (TextView) certification
				.findViewById(R.id.certification_mail);
		// The mail is shown read-only from the logged-in user name, the same source validateInput
		// uses.
		userNameText.setText(LoginInfo.getUserName());
		mobileEdit = (EditText) certification
				.findViewById(R.id.certification_mobile);
		idCardEdit = (EditText) certification
				.findViewById(R.id.certification_id_number);
		nameEdit = (EditText) certification.findViewById(R.id.certification_name);
		qqEdit = (EditText) certification.findViewById(R.id.certification_qq);
		submitButton = (Button) certification
				.findViewById(R.id.next);
		submitButton.setOnClickListener(this);

		maleRadio = (RadioButton) certification.findViewById(R.id.male);
		femaleRadio = (RadioButton) certification.findViewById(R.id.female);
		// Both radio listeners do nothing; validateInput reads maleRadio directly to decide the
		// sex.
		maleRadio
				.setOnCheckedChangeListener(new MaleCheckListener(this));
		femaleRadio
				.setOnCheckedChangeListener(new FemaleCheckListener(this));

		idCardFrontImage = (ImageView) certification
				.findViewById(R.id.certification_front_cover);
		idCardBackImage = (ImageView) certification
				.findViewById(R.id.certification_back_cover);

		idCardFrontImage.setOnClickListener(this);
		idCardBackImage.setOnClickListener(this);

		agreementCheck = (CheckBox) certification
				.findViewById(R.id.live_agreement_cancel);
		// The listener is attached before setChecked(true), so the initial check goes through it
		// and enables submitButton.
		agreementCheck
				.setOnCheckedChangeListener(new AgreementCheckListener(this));
		agreementCheck.setChecked(true);

		agreementText = (TextView) certification
				.findViewById(R.id.certification_protocol);
		agreementText.setOnClickListener(this);
		return certification;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the typed values into certificationInfo without toasts, so onResume can put them
		// back later.
		validateInput(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refills the views from certificationInfo on each resume, overwriting what they currently
		// hold.
		if (certificationInfo != null) {
			mobileEdit.setText(certificationInfo.getMobile());
			idCardEdit.setText(certificationInfo.getIdCard());
			nameEdit.setText(certificationInfo.getName());
			qqEdit.setText(certificationInfo.getQqNumber());
			// A sex value other than 1 or 2 leaves both radios as they are.
			switch (certificationInfo.getSex()) {
			case 1:
				maleRadio.setChecked(true);
				femaleRadio.setChecked(false);
				break;

			case 2:
				maleRadio.setChecked(false);
				femaleRadio.setChecked(true);
				break;
			}
			// Photos are decoded from disk on each resume; a null bitmap from loadBitmap clears
			// the image.
			if (!TextUtils.isEmpty(certificationInfo.getIdCardsUrl(0))) {
				Bitmap bitmap = loadBitmap(certificationInfo.getIdCardsUrl(0));
				idCardFrontImage.setImageBitmap(bitmap);
			}
			if (!TextUtils.isEmpty(certificationInfo.getIdCardsUrl(1))) {
				Bitmap bitmap = loadBitmap(certificationInfo.getIdCardsUrl(1));
				idCardBackImage.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		dataHelper = ((HelperProvider) activity).getHelper();
	}
	
}
