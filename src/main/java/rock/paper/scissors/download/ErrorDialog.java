/*
 * Dialog whose message, button text and click listener are kept in the pending fields and applied
 * when onCreate inflates the layout, so they must be set before the dialog is first shown.
 */
package rock.paper.scissors.download;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvoza.mod.download.ui.MainActivity;

import rock.paper.scissors.R;

public class ErrorDialog extends Dialog {
    public TextView messageView;
    public Button buttonView;
    public String pendingMessage;
    public String pendingButtonText;
    public View.OnClickListener pendingClickListener;

    public ErrorDialog(MainActivity activity) {
        super(activity);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error);
        messageView = findViewById(R.id.message);
        buttonView = findViewById(R.id.button);
        // Changing the pending values after creation does not reach these views; at that point the
        // views must be updated directly.
        messageView.setText(pendingMessage);
        buttonView.setText(pendingButtonText);
        buttonView.setOnClickListener(pendingClickListener);
    }
}
