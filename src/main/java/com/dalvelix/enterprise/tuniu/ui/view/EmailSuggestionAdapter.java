package com.dalvelix.enterprise.tuniu.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class EmailSuggestionAdapter extends ArrayAdapter<String> {
	public EmailSuggestionAdapter(EmailAutoCompleteTextView emailAutoCompleteTextView, Context context, int resId, String[] strArr) {
		super(context, resId, strArr);
		this.emailView = emailAutoCompleteTextView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Reuses a recycled row when the list supplies one, and inflates the row layout only when
		// convertView is null.
		if (convertView == null)
			view = LayoutInflater.from(getContext()).inflate(2130903212, null);
		else
			view = convertView;

		TextView txtView = (TextView) view.findViewById(2131297061);
		String txt = emailView.getText().toString();
		int atIndex = txt.indexOf("@");
		// With no '@' the whole text is kept, so "bob" plus that item gives the same address.
		if (atIndex != -1)
			txt = txt.substring(0, atIndex);

		txt += (String) getItem(position);
		txtView.setText(txt);

		return view;
	}

	final EmailAutoCompleteTextView emailView;
}
