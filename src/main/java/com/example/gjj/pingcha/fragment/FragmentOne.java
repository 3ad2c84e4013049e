/*
 * Inflates a layout whose text label shows a "FirstFragment" toast when tapped and whose list is
 * filled by a MenuListViewAdapter over the entries from DataBuiltUtils.getFirstMapList().
 */
package com.example.gjj.pingcha.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.MenuListViewAdapter;
import com.example.gjj.pingcha.utils.DataBuiltUtils;

public class FragmentOne extends Fragment {

	private TextView textView;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Because the parent is null, the root's layout parameters from XML are not resolved
		// against the container.
		View layout = inflater.inflate(R.layout.layout_one, null);
		textView = (TextView) layout.findViewById(R.id.textTextView);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "FirstFragment", Toast.LENGTH_SHORT).show();
			}
		});
		
		listView = (ListView) layout.findViewById(R.id.firstFragmentListView);
		// The adapter is created anew with each view, so the list reflects whatever
		// getFirstMapList returns at that moment.
		MenuListViewAdapter adapter = new MenuListViewAdapter(getActivity(), DataBuiltUtils.getFirstMapList());
		listView.setAdapter(adapter);
		return layout;
	}
}
