package app.browse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calnebex.mucize.R;

/**
 * Shows a message from its arguments, plus an optional action button whose clicks go to
 * actionListener.
 */
public class MessageFragment extends Fragment {
    public ActionButtonListener actionListener;

    public static ActionButtonListener getActionListener(MessageFragment messageFragment) {
        return messageFragment.actionListener;
    }

    /**
     * Creates an instance of the message fragment with the provided message
     *
     * @param message Message to be shown
     * @return MessageFragment As new instance ready to be added to UI
     */
    public static MessageFragment withMessage(String message) {
        MessageFragment messageFragment = new MessageFragment();
        Bundle args = new Bundle();
        // The "message" key must match the key read when the view is bound.
        args.putString("message", message);
        messageFragment.setArguments(args);
        return messageFragment;
    }

    /**
     * Creates an instance of the message fragment with the provided message and action button
     *
     * @param message Message to be shown
     * @param buttonTitle    Button label to be shown with the message
     * @return MessageFragment As new instance ready to be added to UI
     */
    public static MessageFragment withMessageAndButton(String message, String buttonTitle) {
        MessageFragment messageFragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        // Without a "message" key, the "button" label alone never shows, because the button is
        // only checked inside the message check.
        args.putString("button", buttonTitle);
        messageFragment.setArguments(args);
        return messageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no arguments or no "message" key, the layout stays as inflated and no button is set
        // up.
        if (getArguments() != null && getArguments().containsKey("message")) {
            // Get the message text view and set the message into it
            TextView messageText = view.findViewById(R.id.messageText);
            messageText.setText(getArguments().getString("message"));
            // Show the action button when a label was given
            if (getArguments().containsKey("button")) {
                Button actionButton = view.findViewById(R.id.actionButton);
                actionButton.setText(getArguments().getString("button"));
                actionButton.setVisibility(View.VISIBLE);
                // The new listener reads actionListener on each click, so setActionListener may be
                // called before or after this point.
                actionButton.setOnClickListener(new ActionButtonClickListener(this));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passing null turns the action button into a no-op.
     */
    public void setActionListener(ActionButtonListener listener) {
        actionListener = listener;
    }

    /**
     * Callback listener for the MessageFragment
     */
    public interface ActionButtonListener {
        void onActionClick();
    }
}
