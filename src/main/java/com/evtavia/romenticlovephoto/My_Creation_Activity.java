/*
 * Lists the image files in a folder on external storage named after the app_name string, and opens
 * a preview screen for the one tapped. onResume rebuilds the list every time the screen comes
 * back, so it follows the folder's current contents. onCreate sets up a banner ad and an
 * interstitial and starts loading the interstitial. A tap on a file starts the preview and then
 * shows the interstitial if one is ready. Back and the toolbar's up button both go to the image
 * selection screen; other menu items share the app link or open store pages.
 */
package com.evtavia.romenticlovephoto;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class My_Creation_Activity extends AppCompatActivity
{
	/**
	 * Banner from the layout. Its resume, pause and destroy calls follow this activity's own
	 * lifecycle callbacks.
	 */
	private AdView adView;
	/** The interstitial ad. */
    private InterstitialAd interstitialAd;
    
    ListView fileListView;
    
    /**
     * Loads the interstitial ad.
     */
    private void loadInterstitialAd() {
        // Skips a new request while an ad is loaded or still loading, so repeated calls never
        // start duplicate loads.
        if (!interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Called when an interstitial ad is closed or none is ready to show.
     */
    private void onInterstitialClosed() {
    }
    
    private void loadImageFiles()
    {
    	try
    	{
    		// The path is the external storage root, a slash, then the app_name string, so a root
    		// of /storage/emulated/0 and a name N give /storage/emulated/0/N.
    		String sDirPath = Environment.getExternalStorageDirectory().toString() + "/" +  getResources().getString(R.string.app_name);
			File file = new File(sDirPath);
			Log.d("Files", "Path: " + sDirPath);
			
			// listFiles() returns null when the folder is missing or unreadable. The list then gets
			// an empty adapter, so no entry from an earlier load stays.
			File[] listed = file.listFiles();
			final File files[] = listed != null ? listed : new File[0];
			Log.d("Files", "Size: "+ files.length);
			
			// Logging only; the adapter below is built from the same files array.
			for (int i = 0; i < files.length; i++)
			{
			  Log.d("Files", "FileName:" + files[i].getName());
			}
			
			// files is final so the click listener indexes the same array the adapter shows, and a
			// click's pos is an index into it.
			final FileArrayAdapter fileItemAdapter = new FileArrayAdapter(My_Creation_Activity.this, R.layout.item_my_images, files);
			fileListView = findViewById(R.id.listView);
			fileListView.setAdapter(fileItemAdapter);
			fileItemAdapter.notifyDataSetChanged();
			
			fileListView.setOnItemClickListener(new OnItemClickListener() {
				@SuppressLint("WrongConstant")
				public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
					
					// The chosen file goes two ways: into the shared static SelectedImage.uri as a
					// Uri parsed from the plain path, and into the ImagePath extra.
					SelectedImage.uri = Uri.parse(files[pos].getAbsolutePath());
					
					 Intent intent = new Intent(getApplicationContext(), Preview_Activity.class);
					 intent.putExtra("ImagePath", files[pos].getAbsolutePath().toString());
					 startActivity(intent);
					 showInterstitialAd();
				}
			});
    	} catch (Resources.NotFoundException e) {
            // Any failure while listing or binding is only logged. The list keeps the adapter it
            // already had.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Show ad if loaded
    private void showInterstitialAd() {
        // When no ad is ready, the no-ad path runs straight away instead.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
        	interstitialAd.show();
        } else {
            onInterstitialClosed();
        }
    }
    
    @Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default; the selection screen is then
		// started explicitly, so back always leads there.
		super.onBackPressed();
		try{
			this.startActivity(new Intent(getApplicationContext(), Image_Selection_Activity.class));
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_images);
		
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.app_name);
		TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
		// createFromAsset throws if no asset exists at AppLinks.fontPath.
		Typeface tfTitle = Typeface.createFromAsset(getAssets(), AppLinks.fontPath);
		tvTitle.setTypeface(tfTitle);
		setSupportActionBar(toolbar);
		// The title is cleared so only the custom toolbar_title view shows the heading.
		getSupportActionBar().setTitle(null);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			actionBar.setElevation(25.0f);
		}
		
		//Advertizement
		
		adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only once onAdLoaded fires.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
 
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        
        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
				onInterstitialClosed();
            }
        });

        // Load ads into Interstitial Ads
        loadInterstitialAd();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so it leads to the same screen as the back key.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (item.getItemId() == R.id.share_app) {
            String shareBody = AppLinks.shareTextPrefix + AppLinks.appUrl;
            Intent sharingIntent = new Intent();
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("android.intent.extra.TEXT", shareBody);
            startActivity(sharingIntent);
        } else {
            Intent marketIntent;
            // More apps and rate us both open VIEW intents. Any other id goes to the superclass
            // before an intent is built.
            if (item.getItemId() == R.id.moreapp) {
                marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(AppLinks.moreAppsUrl));
            } else if (item.getItemId() != R.id.rate_us) {
                return super.onOptionsItemSelected(item);
            } else {
                marketIntent = new Intent("android.intent.action.VIEW", Uri.parse(AppLinks.appUrl));
            }
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Reached after sharing or after a store intent; the item is still passed on to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// The list is rebuilt on every resume, so files added or removed while the screen was away
		// show up.
		loadImageFiles();
	}
    
    @Override
    protected void onPause() {
        // The banner is paused before super.onPause, and destroyed before super.onDestroy.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

}
