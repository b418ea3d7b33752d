/*
 * Assembles a CustomDialog from the dialog layout in two phases: the setters only record title,
 * message, button texts and listeners on this builder, and create() then inflates the layout,
 * fills or hides each part and wires the buttons. Button clicks go through small listener classes
 * that hold this builder and read positiveListener or negativeListener from it when clicked, so
 * the builder stays reachable for as long as the dialog does.
 */
package com.soltebex.szxy_hospital.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltebex.szxy_hospital.R;

public class DialogBuilder {
    private Context context;
    private String positiveText;
    private String negativeText;
    private String title;
    private String message;
    private View customView;
    /**
     * Package-private so PositiveClickListener and NegativeClickListener can read them at click
     * time.
     */
    DialogInterface.OnClickListener positiveListener, negativeListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * A null button text hides that button; a positive button with text but no listener is shown
     * with no click handler set here, while a negative one without a listener dismisses the
     * dialog. The message wins over customView, which only replaces the content area's children
     * when message is null.
     */
    public CustomDialog create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
        // Inflated without a parent, so the layout parameters are supplied explicitly on the next
        // line.
        View view = inflater.inflate(R.layout.dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ((TextView) view.findViewById(R.id.title)).setText(title);
        if (positiveText != null) {
            ((Button) view.findViewById(R.id.positiveButton)).setText(positiveText);
            if (positiveListener != null) {
                view.findViewById(R.id.positiveButton).setOnClickListener(new PositiveClickListener(this, dialog));
            }
        } else {
            view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        if (negativeText != null) {
            ((Button) view.findViewById(R.id.negativeButton)).setText(negativeText);
            if (negativeListener != null) {
                view.findViewById(R.id.negativeButton).setOnClickListener(new NegativeClickListener(this, dialog));
            } else {
                view.findViewById(R.id.negativeButton).setOnClickListener(new DismissClickListener(this, dialog));
            }
        } else {
            view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        if (message != null) {
            ((TextView) view.findViewById(R.id.message)).setText(message);
        } else if (customView != null) {
            ((LinearLayout) view.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout) view.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dialog.setContentView(view);
        return dialog;
    }

    public DialogBuilder setMessage(String m) {
        message = m;
        return this;
    }

    public DialogBuilder setTitle(int titleId) {
        // getText returns a CharSequence, so the cast needs an unstyled string resource.
        this.title = (String) context.getText(titleId);
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(textId);
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeText = (String) context.getText(textId);
        this.negativeListener = listener;
        return this;
    }
}
