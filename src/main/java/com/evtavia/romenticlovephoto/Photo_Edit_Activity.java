/*
 * Edits one photo. The picture in AppLinks.currentBitmap is shown under a frame overlay taken from
 * AppLinks.frameResIds, and stickers and GPUImage filters are added on top. Two toggle buttons
 * share state through AppLinks.effectPanelState and AppLinks.frameGalleryState: each toggles its
 * own panel and leaves the other hidden. Done flattens the composed layout into one bitmap, writes
 * it to external storage and records the path in AppLinks.savedPath. It then shows the
 * interstitial if one is loaded and opens the save preview when the ad closes, or at once if no ad
 * is ready. Picker results replace the base bitmap or add a resource sticker.
 */
package com.evtavia.romenticlovephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evtavia.romenticlovephoto.touch.TouchListener;
import jp.co.cyberagent.android.gpuimage.GPUImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import sticker.StickerLayout;

public class Photo_Edit_Activity extends Activity implements FilterAdapter.OnFilterSelectedListener {
    	
    /**
     * Static so that addSticker and other classes can reach them. Each onCreate points them at
     * that instance's views.
     */
    public static ImageView mainImageView;
    public static StickerLayout stickerLayout;
    
    private InterstitialAd interstitialAd;
    
    /**
     * Must differ from the 200 used for the sticker picker, since onActivityResult tells the two
     * results apart by request code.
     */
    private int pickRequestCode = 1;
    
    private FilterAdapter effectAdapter;
	
	Gallery frameGallery;
	
    private LinearLayout effectLayout;
    RelativeLayout saveLayout;
    ImageView galleryButton;
    ImageView removeButton;
    ImageView cameraButton;
    ImageView overlayImage;
    ImageView doneButton;
    RecyclerView effectRecyclerView;
    
    Animation slideInAnimation;
    Animation slideOutAnimation;
    
    /**
     * Never filled; it only backs the first adapter set in onCreate, which setupFilterList then
     * replaces.
     */
    ArrayList<FilterItem> filterItems = new ArrayList<FilterItem>();
    GPUImage gpuImage;
    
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
	
    private void loadBitmapFromIntent(Intent inIntent)
    {
    	Bitmap bmp = null;
    	
    	// With a null intent or a failed decode, bmp stays null, and both AppLinks.currentBitmap
    	// and the image view are set to null below.
    	if (inIntent != null)
        {
        	try
        	{
        		bmp = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), inIntent.getData());
        	} catch (IOException e)
        	{
				e.printStackTrace();
			}
        }
    	
    	try
    	{
    		// Replaces the shared base bitmap. Later filter picks are applied to it.
    		AppLinks.currentBitmap = bmp;
            mainImageView.setImageBitmap(AppLinks.currentBitmap);
    	} catch (NullPointerException e)
    	{
    		e.printStackTrace();
    	} catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void addSticker(Bitmap bm)
  	{
  		// Usable only after onCreate has assigned stickerLayout.
  		stickerLayout.addBitmapSticker(bm);
  	}

    //Start next Activity
    private void startSavePreview() {
        try {
            // Reached from two paths: when the interstitial closes, and directly when no ad was
            // loaded.
            startActivity(new Intent(getApplicationContext(), Save_Preview_Activity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void setupFilterList()
	{
    	// Starts visible, matching effectPanelState 1, which onCreate sets after this call.
    	effectLayout.setVisibility(View.VISIBLE);
    	
		ArrayList<FilterItem> filterList = new ArrayList<FilterItem>();
		// Twenty-one entries, each pairing a thumbnail drawable with a label, in the order the
		// list shows them.
		filterList.add(new FilterItem(R.drawable.filter_thumb_1, "Original"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_2, "Tropic"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_3, "Valencia"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_4, "Nashville"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_5, "B&W"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_6, "Lomo"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_7, "Autumn"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_8, "Fresh"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_9, "Elegance"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_10, "Mellow"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_11, "Time"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_12, "Earlybird"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_13, "Dark"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_14, "Retro"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_15, "Twilight"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_16, "Inkwell"));
        filterList.add(new FilterItem(R.drawable.filter_thumb_17, "Rise"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_18, "Myth"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_19, "Soft"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_20, "Sweet"));
		filterList.add(new FilterItem(R.drawable.filter_thumb_21, "Forest"));
		
		effectAdapter = new FilterAdapter(this, filterList);
		// Horizontal and not reversed, so the first entry sits at the start of the row.
		effectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		effectRecyclerView.setAdapter(effectAdapter);
    }
    
    private void openImagePicker()
    {
    	try
    	{
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The chosen image comes back in onActivityResult under pickRequestCode, and cancelled
			// picks are ignored there.
			startActivityForResult(Intent.createChooser(intent, "Select File"), pickRequestCode);
    	} catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /** Returns false, after a toast that says so, when the picture could not be written. */
    private boolean saveImage()
	{
		// The view's drawing cache must be enabled before getDrawingCache can hand back a bitmap.
		saveLayout.setDrawingCacheEnabled(true);
		// Captures saveLayout as drawn, so the photo, frame overlay and stickers end up in one
		// bitmap. A copy of it replaces AppLinks.currentBitmap, as disabling the cache below
		// recycles the cache's own bitmap. A null cache, for a layout too large for it, fails the
		// save.
		Bitmap drawingCache = saveLayout.getDrawingCache();
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/" + AppLinks.folderName);
		// mkdirs makes any missing parent folders and leaves an existing folder as it is.
		myDir.mkdirs();
		
		// The name is the prefix plus the current time in milliseconds, so a prefix P at time 1000
		// gives P1000.jpg. Saves made in different milliseconds get different names.
		String fName = AppLinks.filePrefix + System.currentTimeMillis() + ".jpg";
		File file = new File(myDir, fName);
		
		// Only a second save within the same millisecond finds an existing file here.
		if (file.exists()) file.delete();
		try
		{
			AppLinks.currentBitmap = drawingCache.copy(Bitmap.Config.ARGB_8888, false);
			if(!file.exists())
			{
				file.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				// For PNG, Bitmap.compress ignores the quality argument, so the data is written
				// losslessly. A false return is turned into an exception so the catch below
				// reports it.
				if (!AppLinks.currentBitmap.compress(Bitmap.CompressFormat.PNG, 10, out)) {
					throw new IOException("Could not write " + file);
				}
			} finally {
				// The stream is closed in finally, whether compress succeeds or throws.
				out.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_SHORT).show();
			return false;
		} finally {
			// Runs on both the success and failure paths, so the cache never stays enabled after a
			// save attempt.
			saveLayout.setDrawingCacheEnabled(false);
		}
		// Set only after a successful write; the failure path returns before this.
		AppLinks.savedPath = file.getPath();
		Toast.makeText(getApplicationContext(), "Save Image Successfully", Toast.LENGTH_SHORT).show();
		
		// Asks the media scanner to index the new file, so gallery apps can list it.
		Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		media.setData(Uri.fromFile(new File(AppLinks.savedPath)));
		sendBroadcast(media);
		return true;
	}
    
    private void showAdThenSave() {
        // When the ad is shown, the preview opens from onAdClosed instead.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startSavePreview();
        }
    }
	
	@Override
	public void onFilterSelected(int filterId) {
		// FilterFactory builds the filter for filterId. It is always applied to
		// AppLinks.currentBitmap, not to the image already shown, so a new pick replaces the
		// earlier filter rather than stacking on it.
		gpuImage.setFilter(FilterFactory.createFilter(this, filterId));
		mainImageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied(AppLinks.currentBitmap));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			super.onActivityResult(requestCode, resultCode, data);
	        // The sticker picker, started with request code 200, returns a drawable id in the res
	        // extra, which defaults to 0 when it is missing.
	        if ((data != null) && (resultCode == Activity.RESULT_OK) && (requestCode == 200)) {
	            int res = data.getIntExtra("res", 0);
	            stickerLayout.addResourceSticker(res);
	        }
			
	        // Cancelled or failed results stop here, so a cancelled gallery pick keeps the current
	        // bitmap.
	        if (resultCode != Activity.RESULT_OK)
	            return;
	        if (requestCode == pickRequestCode) {
	            loadBitmapFromIntent(data);
	        }
		} catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onBackPressed() {
		// Back always goes to the frame grid screen and closes this one.
		startActivity(new Intent(getApplicationContext(), GridView_Frame_Activity.class));
		finish();
	}
	
	@SuppressLint({ "NewApi", "InlinedApi", "InlinedApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen flags are set before setContentView.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.edit_photo_activity);
		
		mainImageView = findViewById(R.id.piciv);
		galleryButton = findViewById(R.id.bgallery);
		removeButton = findViewById(R.id.bRemove);
		overlayImage = findViewById(R.id.imgupimg11);
		doneButton = findViewById(R.id.bDone);
		saveLayout = findViewById(R.id.slsave);
		
		AnimationUtils.loadAnimation(this, R.anim.in);
        AnimationUtils.loadAnimation(this, R.anim.out);
        // AppLinks.frameIndex must lie within frameResIds; this line runs outside any try.
        overlayImage.setImageResource(AppLinks.frameResIds[AppLinks.frameIndex]);
        try
        {
        	// Shows the bitmap that was stored in AppLinks before this screen opened.
        	mainImageView.setImageBitmap(AppLinks.currentBitmap);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        
        effectRecyclerView = findViewById(R.id.rvselect);
        mainImageView.setOnTouchListener(new TouchListener());
        
        effectLayout = findViewById(R.id.effectll);
		// A placeholder adapter; setupFilterList, called next, sets the real one.
		effectRecyclerView.setAdapter(new FilterAdapter(this, filterItems));
		
		setupFilterList();
		// Created after the list is set up. Filter callbacks come only from later taps, after
		// onCreate has returned.
		gpuImage = new GPUImage(this);
		
		stickerLayout = findViewById(R.id.sticker_layout);
		
		slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.side_left);
		slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.side_right);
		
		// Icons for the sticker's resize, remove and rotate handles.
		stickerLayout.setZoomRes(R.mipmap.ic_resize);
		stickerLayout.setRemoveRes(R.mipmap.ic_remove);
		stickerLayout.setRotateRes(R.mipmap.ic_rotate);
		galleryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					openImagePicker();
				} catch (Exception e) {
				}
			}
		});
		// The effect panel starts open, so the first camera tap hides it.
		AppLinks.effectPanelState = 1;
		
		cameraButton = findViewById(R.id.camera);
		cameraButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					// The camera button toggles the effect panel. Either way the frame gallery
					// ends hidden, so frameGalleryState is set to 2.
					if (AppLinks.effectPanelState == 1)
	                {
						effectLayout.setVisibility(View.GONE);
	                    effectLayout.startAnimation(slideOutAnimation);
	                    // frameGallery is assigned further down in onCreate. This listener runs
	                    // only on a tap, after onCreate has returned, so by then it is set.
	                    frameGallery.setVisibility(View.GONE);
	                    AppLinks.effectPanelState = 2;
	                } else if (AppLinks.effectPanelState == 2)
	                {
	                	effectLayout.setVisibility(View.VISIBLE);
	                	frameGallery.setVisibility(View.GONE);
	                	effectLayout.startAnimation(slideInAnimation);
	                    AppLinks.effectPanelState = 1;
	                } else {
	                	return;
	                }
	                AppLinks.frameGalleryState = 2;
				} catch (Exception e) {
		            e.printStackTrace();
		        }
			}
		});
		
		// The gallery starts with whatever visibility the layout gives it. frameGalleryState is
		// not set here, so the remove button reads whatever value it already holds.
		frameGallery = findViewById(R.id.framegallery);
		frameGallery.setAdapter(new FrameGalleryAdapter(this));
		
		frameGallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int pos, long arg3) {
				try {
                    // pos indexes frameResIds directly, because the adapter's getCount is that
                    // array's length.
                    overlayImage.setImageResource(AppLinks.frameResIds[pos]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e2) {
                    e2.printStackTrace();
                } catch (IllegalArgumentException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
			}
		});
		
		removeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
                    // The remove button toggles the frame gallery using frameGalleryState, with 1 for
                    // shown and 2 for hidden. The effect panel always ends hidden, so effectPanelState
                    // becomes 2.
                    if (AppLinks.frameGalleryState == 1) {
                        effectLayout.setVisibility(View.GONE);
                        frameGallery.startAnimation(slideOutAnimation);
                        frameGallery.setVisibility(View.GONE);
                        AppLinks.frameGalleryState = 2;
                    } else if (AppLinks.frameGalleryState == 2) {
                    	effectLayout.setVisibility(View.GONE);
                    	frameGallery.setVisibility(View.VISIBLE);
                    	frameGallery.startAnimation(slideInAnimation);
                    	AppLinks.frameGalleryState = 1;
                    } else {
                    	return;
                    }
                    AppLinks.effectPanelState = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});
		
		// Failures anywhere in the save sequence are only logged, and the screen stays open.
		doneButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
				{
					// Order matters here. The capture and file write in saveImage set
					// AppLinks.savedPath before the ad or the preview screen is opened, and a
					// failed save opens neither.
					stickerLayout.getPreview();
			        if (saveImage()) {
			        	showAdThenSave();
			        }
				} catch (NullPointerException e) {
		            e.printStackTrace();
		        } catch (ClassCastException e2) {
		            e2.printStackTrace();
		        } catch (Exception e3) {
		            e3.printStackTrace();
		        }
			}
		});
		
		// Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // Closing the ad opens the save preview, so both the ad path and the no-ad path end in
        // startSavePreview.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startSavePreview();
            }
        });

        // Load ads into Interstitial Ads
        loadInterstitialAd();
        
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imageFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
           
        }else {
            File imageFile = new File(getFilesDir(), "temp_photo.jpg");
           
        }
        
	}
	/**
	 * Handles the sticker and text buttons.
	 */
	@SuppressLint("InlinedApi") public void onclickhandler(View view){
		// Handles the views whose ids are listed below; any other id falls through to default and
		// does nothing.
		switch(view.getId()){
		case R.id.bsticker :
			 try{
				 // Request code 200 ties this picker to the branch in onActivityResult that adds a
				 // resource sticker.
				 startActivityForResult(new Intent(this, Emojis_Selector_Activity.class), 200);
			 } catch (OutOfMemoryError e) {
		            e.printStackTrace();
		     } catch (NullPointerException e) {
		            e.printStackTrace();
		     } catch (Exception e) {
		            e.printStackTrace();
		     }
			break;
			
		case R.id.ivtext :
			/** CALLS TEXT STICKER ACTIVITY **/
			startActivity(new Intent(getApplicationContext(), Text_Activity.class));
			break;
		
		default : 
			break;
		}
	}
	
	/**
	 * Supplies one thumbnail for each entry of AppLinks.frameResIds, using the position as both
	 * item and id.
	 */
	public class FrameGalleryAdapter extends BaseAdapter
    {
      private Context context;
	  
	  public FrameGalleryAdapter(Context context)
	  {
	    this.context = context;
	    
	    TypedArray typedArray = obtainStyledAttributes(R.styleable.MyGallery);
	    typedArray.getResourceId(0, 0);
	    typedArray.recycle();
	  }
	
	  public int getCount()
	  {
	    return AppLinks.frameResIds.length;
	  }
	  
	  public Object getItem(int position)
	  {
	    return position;
	  }
	  
	  public long getItemId(int position)
	  {
	    return position;
	  }
	  
	  public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new ImageView is built on every call: 280 by 150 pixels with 30 pixels of padding on
		// each side, and the frame stretched with FIT_XY.
		ImageView frameThumbnail = new ImageView(this.context);
		frameThumbnail.setImageResource(AppLinks.frameResIds[position]);
		frameThumbnail.setLayoutParams(new Gallery.LayoutParams(280, 150));
		frameThumbnail.setPadding(30, 0, 30, 0);
		frameThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
		return frameThumbnail;
	}
  }
}
