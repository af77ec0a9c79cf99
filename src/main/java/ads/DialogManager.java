/*
 * Builds and shows a two-button dialog from one of two layouts and routes its buttons to a
 * listener supplied by the caller. showDialog stores the listener and type, then builds a fresh
 * Dialog. The two click listeners are created once per manager and read the listener field at
 * click time, so a later showDialog also redirects the buttons of an earlier dialog. Tapping a
 * button does not close the dialog; callers close it through dismissDialog, which acts only on the
 * most recently built dialog.
 */
package ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.peldedex.learnkorean.R;

public class DialogManager {
    /**
     * Replaced on each showDialog with type 1 or 2; it stays null until then, and dismissDialog
     * checks for that.
     */
    private Dialog dialog;
    private Context context;
    private DialogListener listener;
    private int dialogType;


    public interface DialogListener {
        void onYes();

        void onNo();

    }

    private View.OnClickListener yesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing.
            if (listener != null) {
                listener.onYes();
            }
        }
    };


    private View.OnClickListener noClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onNo();
            }
        }
    };


    public DialogManager(Context context) {
        this.context = context;
    }

    // Type 1 shows the exit dialog, type 2 the rating dialog; other types show nothing
    private void displayDialog(String message) {

        TextView yes;
        TextView no;

        switch (dialogType) {
            case 1:
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // If setting the transparent background throws, the error is only printed and the
                // dialog is still shown.
                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.exit_dialog);

                TextView tvMessage = dialog.findViewById(R.id.tvDescription);
                // Both layouts must contain tvDescription; findViewById returns null for a missing
                // view and setText would then throw.
                tvMessage.setText(message);


                yes = dialog.findViewById(R.id.bt_yes);
                no = dialog.findViewById(R.id.bt_no);
                yes.setOnClickListener(yesClickListener);
                no.setOnClickListener(noClickListener);

                dialog.show();
                break;

            case 2:

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.setContentView(R.layout.rating_dialog);


                TextView txtMessage = dialog.findViewById(R.id.tvDescription);
                txtMessage.setText(message);

                // In the rating layout, the rate button maps to onYes and the exit button to onNo.
                yes = dialog.findViewById(R.id.bt_rate);
                no = dialog.findViewById(R.id.bt_exit);
                yes.setOnClickListener(yesClickListener);
                no.setOnClickListener(noClickListener);

                dialog.show();
                break;
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
    }

    public void showDialog(int dialogType, DialogListener listener, String message) {
        this.listener = listener;
        // The type must be stored before displayDialog reads it; a type other than 1 or 2 still
        // replaces the listener but builds nothing.
        this.dialogType = dialogType;
        displayDialog(message);
    }

}
