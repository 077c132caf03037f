/*
 * Runs a full-screen text editor dialog as soon as the activity is created, where the user types
 * text and picks a font from asset files, a colour from a generated HSV palette and an alignment
 * for the input box. On done, the text is drawn into a TextView drawing cache and copied into a
 * new bitmap by captureView. cropToContent then trims it to its visible pixels, and the result is
 * kept in the static resultBitmap and passed to Photo_Edit_Activity.addSticker before the activity
 * finishes. Each capture overwrites the static lastBitmap and lastCanvas. An options menu offers
 * sharing plus more-apps and rating links built from AppLinks.
 */
package com.evtavia.romenticlovephoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavia.romenticlovephoto.adapter.FontListAdapter;

import java.util.ArrayList;

public class Text_Activity extends AppCompatActivity {

    /**
     * Set on each done tap that gets past the empty check; it holds null when the entered text
     * produced no visible pixels, since cropToContent returns null then.
     */
    public static Bitmap resultBitmap;

    /**
     * Swatch width and height in pixels, written straight into each colour grid cell's layout
     * params.
     */
    private static int cellSize = 80;
    /**
     * Both are replaced on every captureView call and refer only to the most recent capture.
     */
    public static Bitmap lastBitmap;
    public static Canvas lastCanvas;


    /**
     * h is a hue in degrees and s, v run from 0 to 1, with alpha fixed at 255; for example
     * hsvToColor(120, 1, 1) gives opaque pure green, 0xFF00FF00.
     */
    public static int hsvToColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    public static Bitmap captureView(View view) {
        // A view that has never been measured, such as the fresh ImageView built in the done
        // handler, is measured and then laid out at the origin with its measured size before
        // drawing.
        if (view.getMeasuredHeight() <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A measured width or height of 0 makes Bitmap.createBitmap throw
            // IllegalArgumentException, which the done handler catches.
            lastBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            lastCanvas = new Canvas(lastBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            // An already measured view is captured at its current width and height and laid out
            // again at its existing bounds.
            lastBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            lastCanvas = new Canvas(lastBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        // Drawing renders the view and its content into lastBitmap, which is the same bitmap
        // returned.
        view.draw(lastCanvas);
        return lastBitmap;
    }

    /**
     * Returns a raw list of boxed ARGB ints in a fixed order: 19 full colours, 57 tints, 38
     * shades, then greys. Each hue loop runs x from 0 to 360 inclusive in steps of 20, which gives
     * 19 values.
     */
    public static ArrayList buildColorPalette() {
        ArrayList colors = new ArrayList();
        int x = 0;
        while (x <= 360) {
            colors.add(Integer.valueOf(hsvToColor(x, 1.0f, 1.0f)));
            x += 20;
        }
        x = 0;
        // For each hue the tints run from pale to strong, saturation 0.25, 0.5 and then 0.75, so
        // 19 hues times 3 adds 57 entries.
        while (x <= 360) {
            colors.add(Integer.valueOf(hsvToColor(x, 0.25f, 1.0f)));
            colors.add(Integer.valueOf(hsvToColor(x, 0.5f, 1.0f)));
            colors.add(Integer.valueOf(hsvToColor(x, 0.75f, 1.0f)));
            x += 20;
        }
        x = 0;
        // Darker shades keep full saturation with value 0.5 and then 0.75, two per hue for 38
        // entries.
        while (x <= 360) {
            colors.add(Integer.valueOf(hsvToColor(x, 1.0f, 0.5f)));
            colors.add(Integer.valueOf(hsvToColor(x, 1.0f, 0.75f)));
            x += 20;
        }
        // Saturation 0 makes the hue irrelevant, so these are greys rising from black in
        // brightness steps of 0.1.
        float a = 0.0f;
        while (a <= 1.0f) {
            colors.add(Integer.valueOf(hsvToColor(0.0f, 0.0f, a)));
            a += 0.1f;
        }
        return colors;
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if there are none.
    Bitmap cropToContent(Bitmap bitmap) {
        // left and top start one past the last column and row while right and bottom start at -1,
        // so the first visible pixel sets all four bounds.
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;

        for (int y = 0; y < bitmap.getHeight(); ++y) {
            for (int x = 0; x < bitmap.getWidth(); ++x) {
                // The top byte of the ARGB int is alpha; only fully transparent pixels are
                // skipped, so any alpha from 1 to 255 widens the bounds.
                if ((bitmap.getPixel(x, y) >> 24 & 255) <= 0) continue;
                if (x < left) {
                    left = x;
                }
                if (x > right) {
                    right = x;
                }
                if (y < top) {
                    top = y;
                }
                if (y > bottom) {
                    bottom = y;
                }
            }
        }
        if (right < left) return null;
        if (bottom < top) return null;
        // Bounds are inclusive, hence the +1: visible pixels spanning x 3 to 7 and y 2 to 4 give a
        // 5 by 3 bitmap taken from (3, 2).
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * The same array feeds FontListAdapter and is indexed directly by the tapped grid position, so
     * the grid entry and the loaded asset always match in order.
     */
    String[] fontFiles = new String[]{"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf", "font12.ttf", "font13.ttf", "font14.ttf", "font15.ttf", "font16.ttf"};

    private ImageView gravityButton;
    private EditText textInput;
    /**
     * Stays null until a font is tapped; the done handler then passes that null to setTypeface,
     * which leaves the default typeface.
     */
    private Typeface selectedTypeface;
    /**
     * Opaque white stays in use until a swatch is tapped.
     */
    private int selectedColor = Color.WHITE;
    GridView fontGrid;
    private LinearLayout fontListLayout;
    GridView colorGrid;
    private LinearLayout colorListLayout;

    /**
     * 0 means centre, 1 right and 2 left; the gravity button reads it to choose the next
     * alignment.
     */
    private int gravityState = 0;


    protected void showTextDialog() {
        // The dialog inflates the same layout that onCreate set as the content view, and every
        // control below is looked up in the dialog, not in the activity.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_add_text);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stored in the field so the done handler can hide the keyboard later; toggleSoftInput
        // asks for the keyboard straight away.
        inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        final TextView previewText = new TextView(this);
        textInput = dialog.findViewById(R.id.edittext);
        textInput.requestFocus();


        fontListLayout = dialog.findViewById(R.id.lyfontlist);
        // Both picker panels start hidden until the font or colour button is tapped.
        fontListLayout.setVisibility(View.GONE);
        fontGrid = dialog.findViewById(R.id.gvfontlist);
        fontGrid.setAdapter(new FontListAdapter(this, fontFiles));
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A new Typeface is read from the asset file on every tap and applied to the input
                // box so the chosen font shows while typing; the field keeps it for the done
                // handler.
                selectedTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                textInput.setTypeface(selectedTypeface);
                previewText.setTypeface(selectedTypeface);
            }
        });


        colorListLayout = dialog.findViewById(R.id.lycolorlist);
        colorListLayout.setVisibility(View.GONE);
        colorGrid = dialog.findViewById(R.id.gvcolorlist);
        // The same list instance backs the adapter and is read by position in getView, so the cell
        // colour and the clicked item always agree.
        final ArrayList colors = buildColorPalette();
        colorGrid.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView supplies the simple_list_item_1 TextView; its text is cleared so
                // only the background colour shows.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor(((Integer) colors.get(position)).intValue());
                view.setText("");
                // The MATCH_PARENT sizes passed here are replaced at once by cellSize.
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
                params.width = cellSize;
                params.height = cellSize;
                view.setLayoutParams(params);
                view.requestLayout();
                return view;
            }
        });
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // getItemAtPosition returns the boxed Integer from the palette, which the cast
                    // unboxes to an ARGB int.
                    selectedColor = (int) adapterView.getItemAtPosition(position);
                    textInput.setTextColor(selectedColor);
                    previewText.setTextColor(selectedColor);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });


        keyboardButton = dialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
                    // Showing the keyboard hides both panels, while the font and colour buttons
                    // hide the keyboard and the other panel, so after any of these taps only one
                    // of the three is open.
                    fontListLayout.setVisibility(View.GONE);
                    colorListLayout.setVisibility(View.GONE);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });

        fontStyleButton = dialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    fontListLayout.setVisibility(View.VISIBLE);
                    colorListLayout.setVisibility(View.GONE);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }
        });


        colorButton = dialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                    colorListLayout.setVisibility(View.VISIBLE);
                    fontListLayout.setVisibility(View.GONE);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }
        });



        gravityButton = dialog.findViewById(R.id.iv_gravity);
        // Cycles the text alignment: center -> right -> left -> center.
        gravityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (gravityState == 0) {
                        gravityState = 1;
                        gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                        textInput.setGravity(Gravity.RIGHT);
                        previewText.setGravity(Gravity.RIGHT);
                    } else if (gravityState == 1) {
                        gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                        textInput.setGravity(Gravity.LEFT);
                        previewText.setGravity(Gravity.LEFT);
                        gravityState = 2;
                    } else if (gravityState == 2) {
                        gravityState = 0;
                        gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                        textInput.setGravity(Gravity.CENTER);
                        previewText.setGravity(Gravity.CENTER);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }
        });


        doneButton = dialog.findViewById(R.id.iv_done);
        final TextView enteredTextView = dialog.findViewById(R.id.txtEnteredText);
        // The cache has to be enabled before buildDrawingCache and getDrawingCache run below; it
        // is switched off again after the capture.
        enteredTextView.setDrawingCacheEnabled(true);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String enteredText = textInput.getText().toString();
                // Empty input shows a toast and returns, leaving the dialog open for more typing.
                if (enteredText.isEmpty()) {
                    Toast.makeText(Text_Activity.this, "text empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each error caught below only prints a stack trace, so a failure before dismiss
                // leaves the dialog open and the activity running.
                try {
                    enteredTextView.setText(enteredText);
                    enteredTextView.setTypeface(selectedTypeface);
                    enteredTextView.setTextColor(selectedColor);
                    // The rendered text is always centred, whatever alignment gravityState last
                    // set on the input box.
                    enteredTextView.setGravity(Gravity.CENTER);
                    ImageView iv = new ImageView(Text_Activity.this);
                    enteredTextView.buildDrawingCache();
                    // The cache bitmap is wrapped in a new ImageView that has never been measured,
                    // so captureView takes its measuring branch and copies the pixels into a
                    // bitmap of its own.
                    iv.setImageBitmap(enteredTextView.getDrawingCache());
                    Text_Activity.resultBitmap = captureView(iv);
                    // Cropping removes the transparent margin around the glyphs; if nothing
                    // visible was drawn the result is null, and that null is what addSticker
                    // receives.
                    Text_Activity.resultBitmap = cropToContent(resultBitmap);
                    // The cache can be released here because captureView already drew its pixels
                    // into a separate bitmap.
                    enteredTextView.setDrawingCacheEnabled(false);
                    ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                    dialog.dismiss();
                    Text_Activity.this.setResult(RESULT_OK);
                    // The sticker is handed over through a static call rather than a result
                    // intent; setResult carries only RESULT_OK.
                    Photo_Edit_Activity.addSticker(Text_Activity.resultBitmap);
                    finish();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        });
        dialog.show();

        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the shown window's attributes first keeps its other settings while width and
        // height are set to fill the screen.
        mLayoutParams.copyFrom(window.getAttributes());
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(mLayoutParams);

    }



    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    ImageView keyboardButton;
    ImageView colorButton;
    ImageView fontStyleButton;

    InputMethodManager inputMethodManager;
    ImageView doneButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        // The dialog and every control field it sets are created here, during onCreate.
        showTextDialog();
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button reuses onBackPressed and consumes the event by returning true; the other
        // items fall through to super after their action.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.share_app) {
            // The share text is AppLinks.shareTextPrefix followed directly by AppLinks.appUrl, with no
            // separator added.
            String shareBody = AppLinks.shareTextPrefix + AppLinks.appUrl;
            Intent sharingIntent = new Intent();
            // A plain-text ACTION_SEND intent is started directly without a chooser, so the system
            // resolves which app receives it.
            sharingIntent.setAction("android.intent.action.SEND");
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("android.intent.extra.TEXT", shareBody);
            startActivity(sharingIntent);
        } else if (item.getItemId() == R.id.moreapp) {
            try {
                // If no app can open the link, ActivityNotFoundException is caught and a toast is
                // shown instead; the rate item below does the same with the app's own link.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppLinks.moreAppsUrl)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppLinks.appUrl)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }


}
