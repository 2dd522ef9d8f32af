/*
 * Base fragment that, on attach, keeps the attaching context and the host activity cast to
 * AppCompatActivity for subclasses to use; a host that is not an AppCompatActivity makes onAttach
 * throw ClassCastException.
 */
package sticker.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected Context appContext;
    protected AppCompatActivity hostActivity;

    protected String admobStatusTag = "AdmobStatus";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        appContext = context;
        hostActivity = (AppCompatActivity) getActivity();
    }

}
