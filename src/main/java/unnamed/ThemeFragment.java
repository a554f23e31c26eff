/*
 * Shows one remote theme picture and opens the theme's store listing when tapped. setData must
 * supply the image URL, mode and package id before the view is built. The same three values are
 * written to the saved state and read back in onCreate, so a recreated fragment can redraw. The
 * image loads in onActivityCreated, after onCreateView has found the ImageView and the shadow
 * frame that the load callback touches.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calverio.classickeybord.american.OnlineViewPagerActivity;
import com.calverio.classickeybord.american.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * 
 * Fragment contenant une image.
 * 
 */
public final class ThemeFragment extends Fragment {
	private ImageView image;
	/**
	 * Mode 1 makes a successful load notify OnlineViewPagerActivity; any other value only shows
	 * the shadow.
	 */
	int mode = 0;
	String imageUrl;
	FrameLayout shadowLayout;
	String packageId;


	public void setData(String url, int mode, String id) {
		packageId = id;
		this.mode = mode;
		this.imageUrl = url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment that the system recreates gets its data back from its saved state.
		if (savedInstanceState != null) {
			setData(savedInstanceState.getString("imageUrl"), savedInstanceState.getInt("mode"), savedInstanceState.getString("packageId"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout containing the image.
		View result = inflater.inflate(R.layout.fegment_lay, container, false);
		image = (ImageView)result.findViewById(R.id.imageView1);
		shadowLayout = (FrameLayout)result.findViewById(R.id.shadowLayout);

		result.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The link is built from packageId at tap time, so whatever value is current then
				// is used.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://play.google.com/store/apps/details?id="+packageId)));
				
			}
		});
		
		return result;
	}
	
	
	 @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        
	        // Picasso takes its context from the activity's static field. onSuccess or onError
	        // runs later, once loading ends, and toggles the shadow frame found in onCreateView.
	        Picasso.with(OnlineViewPagerActivity.activity)
			.load(imageUrl).into(image,
                    new Callback() {
                        @Override
                        public void onSuccess() {
                            shadowLayout.setVisibility(View.VISIBLE);
                            if(mode == 1)
                            	OnlineViewPagerActivity.onImageLoaded();
                        }

                        @Override
                        public void onError() {
                            Log.d("main", "fail to load Images" +imageUrl);
                            shadowLayout.setVisibility(View.GONE);
                        }
                    });

	        
	    }


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imageUrl", imageUrl);
		outState.putInt("mode", mode);
		outState.putString("packageId", packageId);
	}

}
