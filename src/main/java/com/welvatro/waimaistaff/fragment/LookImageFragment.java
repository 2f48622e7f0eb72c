/*
 * Displays one image named by the fragment's "url" argument and closes the host activity when
 * tapped. onCreateView appends the argument to a fixed attachment base address and has Glide load
 * the result into the ImageView.
 */
package com.welvatro.waimaistaff.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvatro.waimaistaff.R;

public class LookImageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_image, null);

        // Needs arguments to be set; a missing "url" key appends "null" to the address.
        String imageUrl = getArguments().getString("url");

        ImageView img = (ImageView) view.findViewById(R.id.img);
        Glide.with(getActivity())
                .load("https://www.images.example/attachs/"+imageUrl)
                .into(img);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image finishes the whole activity, not just this fragment.
                getActivity().finish();
            }
        });

        return view;
    }
}
