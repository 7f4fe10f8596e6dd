/*
 * Dialog that asks the server for a user's home data and fills in the name and avatar when the
 * reply arrives. The request starts in onCreateView under a fixed tag. onDestroyView cancels that
 * tag, so a late reply is dropped instead of touching the views of a destroyed dialog.
 */
package com.pelbelia.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;

/**
 * Shows the name and avatar of the user in argument "to_user_id".
 */
public class ManUserDialogFragment extends DialogFragment {

    private static final String TAG_USER_INFO = "getUserHome";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_man_user, container, false);
        // HttpClient posts this callback to the main thread. The request needs the "to_user_id"
        // argument, and requireArguments throws if the fragment was created without arguments.
        HttpClient.get(TAG_USER_INFO, "User.getUserHome", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // isAdded guards requireContext, which throws once the fragment is detached. A
                // nonzero code, an empty info array or a detached fragment all fall through to
                // showing the server's msg.
                if (code == 0 && info.length > 0 && isAdded()) {
                    UserBean user = JSON.parseObject(info[0], UserBean.class);
                    ((TextView) view.findViewById(R.id.name)).setText(user.getUserNiceName());
                    ImgLoader.display(requireContext(), user.getAvatar(), view.findViewById(R.id.avatar));
                } else {
                    ToastUtil.show(msg);
                }
            }
        }, "touid", requireArguments().getString("to_user_id"));
        return view;
    }

    @Override
    public void onDestroyView() {
        HttpClient.cancel(TAG_USER_INFO);
        super.onDestroyView();
    }
}
