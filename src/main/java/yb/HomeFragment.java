/*
 * Home tab fragment that inflates fragment_home and makes the add_user view start
 * CreateUserActivity. On every resume it rebuilds the notices text from the static
 * SharedData.notices. Because the text is rebuilt in onResume, notices saved while the tab was
 * hidden show up when it returns. onCreateView must have run first, because it sets noticesText.
 */
package yb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvitro.R;
import com.selvitro.activity.CreateUserActivity;
import com.selvitro.model.NoticeBean;

import util.SharedData;

/**
 * The home tab: the user's notices, and the entry that opens the screen to add a user.
 */
public class HomeFragment extends Fragment {
    private TextView noticesText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        noticesText = view.findViewById(R.id.notices);
        view.findViewById(R.id.add_user).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateUserActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        StringBuilder text = new StringBuilder();
        // The list is still null before any login or notices reply has saved it, and the text is
        // then left empty.
        if (SharedData.notices != null) {
            for (NoticeBean notice : SharedData.notices) {
                text.append(notice.getMessage()).append('\n');
            }
        }
        // trim drops the newline after the last message, so two notices show as "A\nB". It also
        // drops whitespace at the ends of the first and last messages.
        noticesText.setText(text.toString().trim());
    }
}
