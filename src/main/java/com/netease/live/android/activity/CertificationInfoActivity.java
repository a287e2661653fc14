/*
 * Shows the anchor's certification result read from AnchorSession: the name, a status label and a
 * detail line chosen by status code, and a redo button that reopens the certification flow.
 */
package com.netease.live.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.Navigator;

public class CertificationInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    private void bindCertificationInfo() {
        TextView nameText = (TextView) findViewById(R.id.cert_info_name);
        TextView statusText = (TextView) findViewById(R.id.cert_info_status);
        TextView detailText = (TextView) findViewById(R.id.cert_info_detail);
        View ctrBtn = findViewById(R.id.cert_info_redo);
        ctrBtn.setOnClickListener(this);
        nameText.setText(AnchorSession.getInstance().getCertName());
        // statusResId stays 0 and detail stays null for unknown statuses, so the layout's own
        // texts remain in place.
        int statusResId = 0;
        int status = AnchorSession.getInstance().getCertStatus();
        String detail = null;
        switch (status) {
            case 1:
                statusResId = R.string.cert_status_pending;
                // Status 1 also resets RoomHelper's certification-fail-shown flag to false.
                RoomHelper.setCertificationFailShown(false);
                detail = getString(R.string.cert_status_pending_detail);
                break;
            case 2:
                statusResId = R.string.cert_status_passed;
                // The detail for a passed certification ends with the anchor's mode label.
                detail = getString(R.string.cert_status_passed_detail) + AnchorSession.getInstance().getModeLabel(this);
                break;
            case 3:
                statusResId = R.string.cert_status_failed;
                detail = AnchorSession.getInstance().getCertFailReason();
                // The redo button is made visible only for a failure of type 1. Otherwise its
                // visibility is whatever the layout sets.
                if (AnchorSession.getInstance().getCertFailType() == 1) {
                    ctrBtn.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        if (statusResId > 0) {
            statusText.setText(statusResId);
        }

        if (detail != null) {
            detailText.setText(detail);
        }
    }

    @Override
    public void onClick(View v) {
        // The redo button is the only view wired to this listener.
        switch (v.getId()) {
        case R.id.cert_info_redo:
            Navigator.openCertification(this);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_info);
        bindCertificationInfo();
    }

}
