/*
 * Builds and shows the privacy consent dialog from one shared instance: callers chain message,
 * sure, cancle and setOnTipItemClickListener, then call create with the activity. create inflates
 * the layout, fills the texts and routes every click to onClick, which maps the view to one
 * listener method. The listener must be set before the user can click, since every branch of
 * onClick calls it, and the link row needs at least two children.
 */
package cn.bravoto.framework.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravoto.psdk.R;

/**
 * The privacy consent dialog: a message, the links to the user agreement and the privacy policy,
 * and the agree and refuse buttons, each answered through the OnTipItemClickListener.
 */
public class PrivateDialog implements View.OnClickListener {
    /**
     * Shared by all callers, so texts and listener set for one dialog stay until replaced, while
     * each create builds a fresh Dialog.
     */
    private static final PrivateDialog instance = new PrivateDialog();

    private String message = "";
    private String sure = "";
    private String cancle = "";
    private OnTipItemClickListener listener;
    private Dialog dialog;
    private LinearLayout links;

    public interface OnTipItemClickListener {
        void cancleClick();

        void sureClick();

        void userClick();

        void termsClick();
    }

    public static PrivateDialog getInstace() {
        return instance;
    }

    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the dialog over the activity; only the two buttons close it.
     */
    public void create(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_privates_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_sava_dialog_message)).setText(message);
        TextView sureView = dialog.findViewById(R.id.tv_sava_dialog_confirg);
        sureView.setText(sure);
        sureView.setOnClickListener(this);
        TextView cancleView = dialog.findViewById(R.id.tv_sava_dialog_cancel);
        cancleView.setText(cancle);
        cancleView.setOnClickListener(this);
        // The first link is the user agreement, the second the privacy policy.
        links = dialog.findViewById(R.id.ll_read_priavate);
        links.getChildAt(0).setOnClickListener(this);
        links.getChildAt(1).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // create gives this listener to only four views, so the buttons are matched by id, the
        // first link by identity, and the final else is the second link.
        if (v.getId() == R.id.tv_sava_dialog_confirg) {
            dialog.dismiss();
            listener.sureClick();
        } else if (v.getId() == R.id.tv_sava_dialog_cancel) {
            dialog.dismiss();
            listener.cancleClick();
        } else if (v == links.getChildAt(0)) {
            // The links leave the dialog open, so the user can read a page and come back to
            // choose.
            listener.userClick();
        } else {
            listener.termsClick();
        }
    }
}
