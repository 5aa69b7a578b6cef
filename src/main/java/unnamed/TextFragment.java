package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.bellalio.recarga.multi.R;

/**
 * A fragment showing a text and, when it has one, a button, in the layout the fragments share.
 * Used as it is for the wizard pages, whose text is an argument.
 */
public class TextFragment extends Fragment implements View.OnClickListener {

	private static final String ARG_TEXT = "text";

	public static TextFragment newInstance(String text) {
		TextFragment fragment = new TextFragment();
		Bundle arguments = new Bundle();
		arguments.putString(ARG_TEXT, text);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recargamulti_fragment_text, container, false);
		((TextView) view.findViewById(R.id.fragment_text)).setText(getText(getArguments() != null ? getArguments() : new Bundle()));
		int buttonText = getButtonText();
		if (buttonText != 0) {
			Button button = (Button) view.findViewById(R.id.fragment_button);
			button.setText(buttonText);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this);
		}
		return view;
	}

	protected String getText(Bundle arguments) {
		return arguments.getString(ARG_TEXT);
	}

	/**
	 * The string id of the button's text, 0 for no button.
	 */
	protected int getButtonText() {
		return 0;
	}

	@Override
	public void onClick(View view) {
	}
}
