/*
 * A single-activity notepad that keeps each note as a pair of private files: "<n>note.txt" holds
 * the body and "<n>title.txt" holds the title. Notes are numbered from 1 up to curPosition, which
 * is persisted as "current_pos" in the "App_name" preferences. The list shows titles with the
 * highest number first, so list position p maps to file number curPosition - p, and opening,
 * saving, renaming and deleting all depend on that mapping. One layout holds three screens,
 * switched by view visibility and the page field: the list (0), an open note or title edit (1),
 * and settings (2); the options menu items are shown or hidden to match. After a delete, or after
 * an edited note is moved to the top, renameFiles renumbers the remaining files to 1..n and
 * rebuilds the list. Theme, background colour, text colour and an ads flag live in preferences;
 * the theme is applied before super.onCreate, so leaving settings recreates the activity to show a
 * new choice.
 */
package com.sybeno.simplenotepad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * All screen, note and colour state sits in these fields, which the listeners built in onCreate,
 * the menu handler and the helper methods all read and change, so a value set in one handler is
 * what the next handler sees.
 */
public class MainActivity extends ActionBarActivity {
    /**
     * Backs the list adapter; index 0 is the title of the highest numbered file. Any change must
     * be followed by notifyDataSetChanged on the list's adapter before the list shows it.
     */
    ArrayList<String> noteTitles = new ArrayList<String>();
    /**
     * editMode 1 makes a list tap ask to delete; adding 1 means the title field is open; page is 0
     * for the list, 1 for an open note and 2 for settings; curPosition is the highest note file
     * number; clickedPosition is the list index of the open note; dataBlock is the char count per
     * read; backgroundColor runs 1 to 7, taskBarColor 1 to 8, and colorOfText is 1 for black or 2
     * for white. The two initial values are the defaults used when preferences hold nothing.
     */
    int editMode = 0,adding = 0,amountOfStores = 1,dataBlock = 100,curPosition=0,clickedPosition=0,page=0,backgroundColor = 1,taskBarColor=1,initialBackgroundColor=6,initialTaskBarColor=8,colorOfText;
    /**
     * Title of the open note, written beside its body when sort moves the note to the top; the
     * rename path updates it so the move keeps the new title.
     */
    String lastClickedNoteTitle = "";
    /**
     * Mirrors the "ads" flag in the "ADS" preferences; updateAdPref writes it back and sets the ad
     * view's visibility.
     */
    boolean showAds = false;
    /**
     * Null until onCreateOptionsMenu runs; openFile, openSettingsPage and onBackPressed all
     * dereference it, so they rely on the menu having been created first.
     */
    private Menu menu;

    /**
     * Applies the stored theme, wires every view listener, then loads and renumbers the note files
     * so the list starts with a compact 1..n numbering.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the views are inflated
        // with it. The stored code also seeds taskBarColor, which settings uses to check the
        // matching button. A missing value defaults to 8; a stored value outside 1 to 8 sets no
        // theme and leaves taskBarColor at 1.
        SharedPreferences prefs = getSharedPreferences
                ("App_name", MODE_PRIVATE);
        int theme = prefs.getInt("chosen_theme",initialTaskBarColor);
        if (theme ==1) {
            setTheme(R.style.Black);
            taskBarColor = 1;
        }
        else if (theme ==2) {
            setTheme(R.style.Blue);
            taskBarColor = 2;
        }
        else if (theme ==3) {
            setTheme(R.style.Orange);
            taskBarColor = 3;
        }
        else if (theme ==4) {
            setTheme(R.style.Green);
            taskBarColor = 4;
        }
        else if (theme ==5){
            setTheme(R.style.Purple);
            taskBarColor = 5;
        }
        else if (theme ==6){
            setTheme(R.style.Red);
            taskBarColor = 6;
        }
        else if (theme ==7){
            setTheme(R.style.Pink);
            taskBarColor = 7;
        }
        else if (theme ==8){
            setTheme(R.style.Grey);
            taskBarColor = 8;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setTitle("Notes");

        // Loaded before the adapter is built, because getView reads colorOfText for every row it
        // draws.
        colorOfText = loadColorOfText();
        // Recolours each row's text1 view on every getView call, so rows follow colorOfText
        // whenever they are redrawn; any value other than 1 or 2 keeps the layout's own colour.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, noteTitles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                if (colorOfText==1){
                    textView.setTextColor(Color.BLACK);
                }
                else if (colorOfText==2){
                    textView.setTextColor(Color.WHITE);
                }
                return view;
            }
        };
        final ListView theListView = (ListView) findViewById(R.id.resturant_list);
        theListView.setAdapter(adapter);
        final EditText newNote = (EditText) findViewById(R.id.newNoteEdit);
        final Button okB = (Button) findViewById(R.id.addButton);
        final EditText openedFile = (EditText)findViewById(R.id.opened_file);
        final RadioGroup backgroundColors = (RadioGroup) findViewById(R.id.backgroundColors);
        final RadioGroup taskBarColors = (RadioGroup) findViewById(R.id.taskBarColors);
        final RadioGroup textColor = (RadioGroup) findViewById(R.id.textColors);

        // Order matters: curPosition must be read before loadFiles and renameFiles, which both
        // loop up to it. renameFiles then clears the titles that loadFiles gathered, renumbers the
        // files to 1..n, rebuilds the list and stores the new count.
        curPosition=getPosition();
        backgroundColor = loadBackgroundColor();
        setBackgroundColor();
        showAds = checkDisplayAds();
        updateAdPref();
        loadFiles();
        renameFiles();
        // The ad request is built and sent on every start whatever showAds holds; updateAdPref
        // above decides only whether the view is visible.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        updateTextColor();
        // In edit mode a tap asks to delete that note. Otherwise it records the list index and
        // title, opens the body with openFile and marks page 1 so back knows to save.
        theListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                if (editMode==1){
                    confirmSingleDelete(position, parent);
                }
                else {
                    MainActivity.this.setTitle(String.valueOf(parent.getItemAtPosition(position)));
                    clickedPosition=position;
                    lastClickedNoteTitle = String.valueOf(parent.getItemAtPosition(position));
                    openFile(position);
                    page=1;
                }
            }

        });
        // Maps the checked button to a code (r01 is 7, r1 to r6 are 1 to 6) and stores it at once.
        // The layout colour itself is only repainted by setBackgroundColor on the next onCreate,
        // which happens when back recreates the activity from settings. The settings menu's
        // setChecked calls also fire this listener.
        backgroundColors.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton r01 = (RadioButton) findViewById(R.id.backgroundColor01);
                RadioButton r1 = (RadioButton) findViewById(R.id.backgroundColor1);
                RadioButton r2 = (RadioButton) findViewById(R.id.backgroundColor2);
                RadioButton r3 = (RadioButton) findViewById(R.id.backgroundColor3);
                RadioButton r4 = (RadioButton) findViewById(R.id.backgroundColor4);
                RadioButton r5 = (RadioButton) findViewById(R.id.backgroundColor5);
                RadioButton r6 = (RadioButton) findViewById(R.id.backgroundColor6);
                // Black background (7) is refused while text is black. Clearing the group fires
                // this listener again with nothing checked, so the last branch chain falls through
                // and the unchanged backgroundColor is stored again.
                if (r01.isChecked()){
                    if (colorOfText!=1) {
                        backgroundColor = 7;
                    }
                    else {
                        group.clearCheck();
                        Toast.makeText(getBaseContext(),"You can't see black text on a black background!",Toast.LENGTH_LONG).show();
                    }
                }
                else if (r1.isChecked()){
                    if (colorOfText!=2) {
                        backgroundColor = 1;
                    }
                    else {
                        group.clearCheck();
                        Toast.makeText(getBaseContext(),"You can't see white text on a white background!",Toast.LENGTH_LONG).show();
                    }
                }
                else if (r2.isChecked()){
                    backgroundColor=2;
                }
                else if (r3.isChecked()){
                    backgroundColor=3;
                }
                else if (r4.isChecked()){
                    backgroundColor=4;
                }
                else if (r5.isChecked()){
                    backgroundColor=5;
                }
                else if (r6.isChecked()){
                    backgroundColor=6;
                }

                storeBackgroundColor();
            }
        });

        // Persists "chosen_text" only when the choice is readable on the current background. A
        // refused choice clears the group, which fires this listener again with neither button
        // checked, so nothing is stored. The on-screen colours are applied later by
        // updateTextColor or by the recreate when leaving settings.
        textColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton r1 = (RadioButton) findViewById(R.id.blackOption);
                RadioButton r2 = (RadioButton) findViewById(R.id.whiteOption);

                SharedPreferences prefs = getSharedPreferences
                        ("App_name", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                if (r1.isChecked()){
                    if (backgroundColor!=7) {
                        editor.putInt("chosen_text",1);
                        editor.commit();
                        colorOfText = 1;
                    }
                    else {
                        group.clearCheck();
                        Toast.makeText(getBaseContext(),"You can't see black text on a black background!",Toast.LENGTH_LONG).show();
                    }
                }
                else if (r2.isChecked()){
                    if (backgroundColor!=1) {
                        editor.putInt("chosen_text",2);
                        editor.commit();
                        colorOfText = 2;
                    }
                    else {
                        group.clearCheck();
                        Toast.makeText(getBaseContext(),"You can't see white text on a white background!",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Stores codes 1 to 8 as "chosen_theme". setTheme reads this value only in onCreate, so
        // the new bar colour appears after back recreates the activity from settings.
        taskBarColors.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton r1 = (RadioButton) findViewById(R.id.barColor1);
                RadioButton r2 = (RadioButton) findViewById(R.id.barColor2);
                RadioButton r3 = (RadioButton) findViewById(R.id.barColor3);
                RadioButton r4 = (RadioButton) findViewById(R.id.barColor4);
                RadioButton r5 = (RadioButton) findViewById(R.id.barColor5);
                RadioButton r6 = (RadioButton) findViewById(R.id.barColor6);
                RadioButton r7 = (RadioButton) findViewById(R.id.barColor7);
                RadioButton r8 = (RadioButton) findViewById(R.id.barColor8);

                SharedPreferences prefs = getSharedPreferences
                        ("App_name", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                if (r1.isChecked()){
                    taskBarColor = 1;
                    editor.putInt("chosen_theme",1);
                    editor.commit();
                }
                else if (r2.isChecked()){
                    taskBarColor = 2;
                    editor.putInt("chosen_theme",2);
                    editor.commit();
                }
                else if (r3.isChecked()){
                    taskBarColor = 3;
                    editor.putInt("chosen_theme",3);
                    editor.commit();
                }
                else if (r4.isChecked()){
                    taskBarColor = 4;
                    editor.putInt("chosen_theme",4);
                    editor.commit();
                }
                else if (r5.isChecked()){
                    taskBarColor = 5;
                    editor.putInt("chosen_theme",5);
                    editor.commit();
                }
                else if (r6.isChecked()){
                    taskBarColor = 6;
                    editor.putInt("chosen_theme",6);
                    editor.commit();
                }
                else if (r7.isChecked()){
                    taskBarColor = 7;
                    editor.putInt("chosen_theme",7);
                    editor.commit();
                }
                else if (r8.isChecked()){
                    taskBarColor = 8;
                    editor.putInt("chosen_theme",8);
                    editor.commit();
                }
            }
        });

        // One button serves two flows, chosen by page: page 0 creates a note from the typed title,
        // and page 1 renames the open note.
        okB.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                hideKeyboard();
                if (page==0) {
                    // The new note takes the next number. For example, if curPosition is 3, the
                    // files become 4note.txt with an empty body and 4title.txt; list position 0
                    // then maps to 4 - 0 = 4. storeFiles reads the title straight from the field,
                    // so it must run before the field is cleared below.
                    curPosition = curPosition + 1;
                    storeFiles();
                    storePosition();
                    noteTitles.add(0, newNote.getText().toString());
                    adapter.notifyDataSetChanged();
                    okB.setVisibility(View.GONE);
                    newNote.setVisibility(View.GONE);
                    adding = 0;
                    newNote.setText("");
                    newNote.setHint("Note Title");
                    // Clicking position 0 goes through the item listener, which sets
                    // clickedPosition 0 and page 1 and opens the new, empty note.
                    theListView.performItemClick(adapter.getView(0, null, null), 0, adapter.getItemId(0));
                }
                else if (page==1){
                    // Rename path: page is 1 here because the rename menu item set it while a note
                    // was open.
                    String title = newNote.getText().toString();
                    // List index to file number. For example, with curPosition 5 and
                    // clickedPosition 2, the title file rewritten is 3title.txt; the body file is
                    // left as it is.
                    int location = curPosition-clickedPosition;
                    deleteFile(location+"title.txt");
                    try {
                        FileOutputStream fou2 = openFileOutput(location+"title.txt", MODE_PRIVATE);
                        OutputStreamWriter osw2 = new OutputStreamWriter(fou2);
                        try {
                            osw2.write(title);
                            osw2.flush();
                            osw2.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    adding = 0;
                    // loadFiles prepends without clearing, so the list must be emptied first or
                    // every title would appear twice.
                    noteTitles.clear();
                    adapter.notifyDataSetChanged();
                    loadFiles();
                    // Kept in step so that a later sort on back writes the new title rather than
                    // the old one.
                    lastClickedNoteTitle = title;
                    newNote.setVisibility(View.GONE);
                    okB.setVisibility(View.GONE);
                    // The editor was hidden when the rename field opened; this returns the user to
                    // the note with the new title in the bar.
                    openedFile.setVisibility(View.VISIBLE);
                    MainActivity.this.setTitle(title);
                    newNote.setText("");
                }
            }
        });
    }
    /**
     * Writes an empty body and the title typed in the field to slot curPosition. The caller must
     * raise curPosition first, or the files of the current top note are replaced.
     */
    public void storeFiles(){
        EditText newNote = (EditText) findViewById(R.id.newNoteEdit);
        String title = newNote.getText().toString();
        int location = curPosition;
        try {
            FileOutputStream fou = openFileOutput(location + "note.txt", MODE_PRIVATE);
            FileOutputStream fou2 = openFileOutput(location + "title.txt", MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fou);
            OutputStreamWriter osw2 = new OutputStreamWriter(fou2);
            try {
                osw.write("");
                osw.flush();
                osw.close();
                osw2.write(title);
                osw2.flush();
                osw2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads titles from slot 0 up to curPosition and prepends each one, so the highest number ends
     * on top. For example, files 1 to 3 give [t3, t2, t1]. A missing slot only prints a stack
     * trace and is skipped.
     */
    public void loadFiles(){
        int i;
        for (i = 0; i<=curPosition;i++){
            FileInputStream fis2;
            try{
                fis2 = openFileInput(i + "title.txt");
                InputStreamReader isr2 = new InputStreamReader(fis2);
                String result2 = "";
                char[] data =new char[dataBlock];
                try {
                    int size;
                    // read returns up to dataBlock chars per call and -1 at the end. copyValueOf
                    // takes only the filled part, so a 250-char title is read as 100 + 100 + 50.
                    while ((size = isr2.read(data)) > 0) {
                        String readData = String.copyValueOf(data, 0, size);
                        result2 += readData;
                        data = new char[dataBlock];
                    }
                    isr2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                noteTitles.add(0, result2);
            }catch (FileNotFoundException e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Compacts the note files to 1..n and rebuilds noteTitles from them. For example, slots 1, 3
     * and 4 with curPosition 4 become 1, 2 and 3 (3 moves to 2, then 4 moves to 3), and
     * curPosition becomes 3.
     */
    public void renameFiles(){
        int previousCurPosition = curPosition;
        int i = 1,times = 0;
        FileInputStream fis,fis2;
        InputStreamReader isr,isr2;
        FileOutputStream fou,fou2;
        OutputStreamWriter osw,osw2;
        noteTitles.clear();

        // Starts at 1, so slot 0 is never moved; only slots where both files open are counted.
        for(;i<=previousCurPosition;i++){
            try{
                fis = openFileInput(i + "note.txt");
                fis2 = openFileInput(i + "title.txt");
                isr = new InputStreamReader(fis);
                isr2 = new InputStreamReader(fis2);
                String result = "";
                String result2 = "";
                char[] data = new char[dataBlock];
                char[] data2 = new char[dataBlock];
                // times counts the slots kept so far and is the new number for this one. It is
                // raised only after both files opened, so a slot that fails to open takes no
                // number.
                times ++;
                try {
                    int size;
                    while ((size = isr.read(data)) > 0) {
                        String readData = String.copyValueOf(data, 0, size);
                        result += readData;
                        data = new char[dataBlock];
                    }
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    int size;
                    while ((size = isr2.read(data2)) > 0) {
                        String readData = String.copyValueOf(data2, 0, size);
                        result2 += readData;
                        data2 = new char[dataBlock];
                    }
                    isr2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The old pair is deleted before the copy is written at times. Since times is
                // never above i, and every lower slot has either been moved already or is empty,
                // the write never lands on a note that has not been read yet.
                deleteFile(i + "note.txt");
                deleteFile(i + "title.txt");
                // Prepending in ascending file order leaves the newest note at list index 0, the
                // same order loadFiles produces.
                noteTitles.add(0, result2);

                try{
                    fou = openFileOutput(times + "note.txt", MODE_PRIVATE);
                    osw = new OutputStreamWriter(fou);
                    try{
                        osw.write(result);
                        osw.flush();
                        osw.close();
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                }catch (FileNotFoundException e){
                    e.printStackTrace();
                }
                try{
                    fou2= openFileOutput(times + "title.txt", MODE_PRIVATE);
                    osw2 = new OutputStreamWriter(fou2);
                    try{
                        osw2.write(result2);
                        osw2.flush();
                        osw2.close();
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                }catch (FileNotFoundException e){
                    e.printStackTrace();
                }
            }catch(FileNotFoundException e){
                e.printStackTrace();
            }
        }
        ListView myList = (ListView) findViewById(R.id.resturant_list);
        ArrayAdapter myAdapt = (ArrayAdapter) myList.getAdapter();
        // The kept count becomes the highest number, so list position p maps to file curPosition -
        // p again; it is persisted so the next start loops over the right range.
        curPosition = times;
        myAdapt.notifyDataSetChanged();
        storePosition();
    }
    /**
     * Returns 0 when nothing has been stored, which means no notes.
     */
    private int getPosition(){
        return getSharedPreferences
                ("App_name", MODE_PRIVATE).getInt("current_pos", 0);
    }
    /**
     * Commits synchronously, so the count is on disk before the next file operation runs.
     */
    private void storePosition(){
        SharedPreferences prefs = getSharedPreferences
                ("App_name", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("current_pos",curPosition);
        editor.commit();
    }
    @Override
    public void onBackPressed() {
        // On the list page with no title being typed, back leaves the app as usual.
        if (page==0&&adding==0) {
            super.onBackPressed();
            return;
        }
        // Any other state returns to the list: save and move the open note if it changed, then
        // show the list screen and restore the list's menu items.
        EditText openedFile = (EditText)findViewById(R.id.opened_file);
        ListView myList = (ListView)findViewById(R.id.resturant_list);
        EditText newNote = (EditText) findViewById(R.id.newNoteEdit);
        Button okB = (Button) findViewById(R.id.addButton);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        TextView textLabel = (TextView)findViewById(R.id.textColorLabel);
        RadioGroup textColorOptions = (RadioGroup)findViewById(R.id.textColors);
        // Saves only when the body on disk differs from the editor; updated returns false when the
        // file cannot be opened, so nothing is written then.
        if (page==1&&updated()) {
            saveFile(clickedPosition);
            // Moves the edited note to the top unless it is already there (clickedPosition 0) or
            // is the only note. For example, with curPosition 3 and clickedPosition 2 (file 1),
            // sort writes file 4, deletes file 1 and sets curPosition to 4. renameFiles then
            // shifts 2, 3 and 4 down to 1, 2 and 3, leaving the edited note at index 0.
            if (curPosition>1&&clickedPosition>0) {
                sort();
                renameFiles();
                scrollTop();
            }
        }
        openedFile.setVisibility(View.GONE);
        myList.setVisibility(View.VISIBLE);
        newNote.setVisibility(View.GONE);
        okB.setVisibility(View.GONE);
        textLabel.setVisibility(View.GONE);
        textColorOptions.setVisibility(View.GONE);
        if (showAds) {
            adView.setVisibility(View.VISIBLE);
        }

        // Restores the list page's menu: note-only items (clear, rename) are hidden and the list
        // actions are shown again.
        final MenuItem edit = menu.findItem(R.id.edit_setting);
        final MenuItem delete = menu.findItem(R.id.deleteAll_setting);
        final MenuItem add = menu.findItem(R.id.add_setting);
        final MenuItem clear = menu.findItem(R.id.clear_setting);
        final MenuItem rename = menu.findItem(R.id.rename_setting);
        final MenuItem settings = menu.findItem(R.id.settings_setting);
        final MenuItem support = menu.findItem(R.id.support_setting);

        settings.setVisible(true);
        edit.setVisible(true);
        delete.setVisible(true);
        add.setVisible(true);
        support.setVisible(true);
        clear.setVisible(false);
        rename.setVisible(false);

        final RadioGroup backgroundColors = (RadioGroup) findViewById(R.id.backgroundColors);
        final RadioGroup barColors = (RadioGroup) findViewById(R.id.taskBarColors);

        backgroundColors.setVisibility(View.GONE);
        barColors.setVisibility(View.GONE);
        // Leaving settings restarts the activity with no transition animation, so the new instance
        // reads the chosen theme and background in onCreate.
        if (page==2){
            finish();
            overridePendingTransition( 0, 0);
            startActivity(getIntent());
        }
        // The reset below also runs after the restart is requested, so this instance is left on
        // the list page.
        adding = 0;
        page = 0;
        setTitle("Notes");
        newNote.setHint("Note Title");
        newNote.setText("");
        updateTextColor();
    }
    /**
     * location is a list index; the body is read from file curPosition - location into the editor.
     * This method swaps the screen to the note view and shows only the clear and rename menu
     * items.
     */
    public void openFile(int location){
        EditText openedFile = (EditText)findViewById(R.id.opened_file);
        ListView myList = (ListView)findViewById(R.id.resturant_list);
        EditText newNote = (EditText) findViewById(R.id.newNoteEdit);
        Button okB = (Button) findViewById(R.id.addButton);
        AdView adView = (AdView) this.findViewById(R.id.adView);

        final MenuItem edit = menu.findItem(R.id.edit_setting);
        final MenuItem delete = menu.findItem(R.id.deleteAll_setting);
        final MenuItem add = menu.findItem(R.id.add_setting);
        final MenuItem clear = menu.findItem(R.id.clear_setting);
        final MenuItem rename = menu.findItem(R.id.rename_setting);
        final MenuItem settings = menu.findItem(R.id.settings_setting);
        final MenuItem support = menu.findItem(R.id.support_setting);

        openedFile.setVisibility(View.VISIBLE);
        myList.setVisibility(View.GONE);
        newNote.setVisibility(View.GONE);
        okB.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);

        edit.setVisible(false);
        delete.setVisible(false);
        add.setVisible(false);
        clear.setVisible(true);
        rename.setVisible(true);
        settings.setVisible(false);
        support.setVisible(false);

        try{
            FileInputStream fis = openFileInput((curPosition - location)+ "note.txt");
            InputStreamReader isr = new InputStreamReader(fis);
            String result = "";
            char[] data =new char[dataBlock];
            try {
                int size;
                while ((size = isr.read(data)) > 0) {
                    String readData = String.copyValueOf(data, 0, size);
                    result += readData;
                    data = new char[dataBlock];
                }
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after a successful open. On a missing file a toast is shown and the
            // editor keeps whatever text it held before.
            openedFile.setText(result);
        }catch (FileNotFoundException e){
            Toast.makeText(getBaseContext(),"No File found",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Writes the editor contents to the body file for list position location.
     */
    public void saveFile(int location){
        EditText openedFile = (EditText)findViewById(R.id.opened_file);
        String note = openedFile.getText().toString();
        try {
            // Subtraction is evaluated before the string concatenation, left to right. For
            // example, 3 - 1 + "note.txt" gives "2note.txt".
            FileOutputStream fou = openFileOutput(curPosition - location + "note.txt", MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fou);
            try {
                osw.write(note);
                osw.flush();
                osw.close();
                Toast.makeText(getBaseContext(),"Note Saved",Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * After a confirmation, deletes every slot from 0 to curPosition, empties the list and resets
     * the stored count to 0.
     */
    public void confirmDelete(){
        final ListView myList = (ListView)findViewById(R.id.resturant_list);
        final ArrayAdapter myAdapt = (ArrayAdapter) myList.getAdapter();
        final EditText newNote = (EditText) findViewById(R.id.newNoteEdit);
        final Button okB = (Button) findViewById(R.id.addButton);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to delete all of your notes?")
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        noteTitles.clear();
                        myAdapt.notifyDataSetChanged();
                        newNote.setText("");
                        okB.setVisibility(View.GONE);
                        newNote.setVisibility(View.GONE);
                        adding = 0;
                        editMode=0;
                        int i;
                        for (i=0;i<=curPosition;i++){
                            deleteFile(i+"note.txt");
                        }
                        for (i=0;i<=curPosition;i++){
                            deleteFile(i+"title.txt");
                        }
                        curPosition=0;
                        storePosition();
                        // With adding reset, and the delete item shown only on the list page, this
                        // call takes the default back path of onBackPressed rather than its reset
                        // branch.
                        onBackPressed();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Clears only the editor and the title field. The file keeps its text until back finds the
     * editor changed and saves the empty body.
     */
    public void confirmClear(){
        final EditText newNote = (EditText) findViewById(R.id.newNoteEdit);
        final EditText openedFile = (EditText)findViewById(R.id.opened_file);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to clear all text from this note?")
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                            openedFile.setText("");
                            newNote.setText("");
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * location is the list index of the tapped row. Confirming deletes file curPosition -
     * location, then renumbers the rest; either answer leaves edit mode and clears the red list
     * background.
     */
    public void confirmSingleDelete(final int location, final AdapterView<?> parent){
        final ListView myList = (ListView)findViewById(R.id.resturant_list);
        final ArrayAdapter myAdapt = (ArrayAdapter) myList.getAdapter();
        final String noteTitle = String.valueOf(parent.getItemAtPosition(location));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Delete, ''"+noteTitle+"''?")
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        int file = curPosition - location;
                        Toast.makeText(getBaseContext(),"You deleted "+parent.getItemAtPosition(location),Toast.LENGTH_SHORT).show();
                        deleteFile(file + "note.txt");
                        deleteFile(file + "title.txt");
                        noteTitles.remove(location);
                        myAdapt.notifyDataSetChanged();
                        myList.setBackgroundColor(Color.TRANSPARENT);
                        editMode=0;
                        // This still stores the old count; renameFiles just after closes the gap,
                        // rebuilds the list and stores the compacted count.
                        storePosition();
                        renameFiles();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        editMode=0;
                        myList.setBackgroundColor(Color.TRANSPARENT);
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * toggleSoftInput flips the current keyboard state, so whether this shows the keyboard depends
     * on whether it was already open.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
    /**
     * Also a toggle, and only for a keyboard opened implicitly; both keyboard methods do nothing
     * if the input service is unavailable.
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
    /**
     * Hides the list, the editor, the ad and every menu item, then shows the colour groups. The
     * caller sets page 2 and checks the buttons that match the current values.
     */
    public void openSettingsPage(){
        EditText openedFile = (EditText)findViewById(R.id.opened_file);
        ListView myList = (ListView)findViewById(R.id.resturant_list);
        EditText newNote = (EditText) findViewById(R.id.newNoteEdit);
        Button okB = (Button) findViewById(R.id.addButton);
        MenuItem edit = menu.findItem(R.id.edit_setting);
        MenuItem delete = menu.findItem(R.id.deleteAll_setting);
        MenuItem add = menu.findItem(R.id.add_setting);
        MenuItem clear = menu.findItem(R.id.clear_setting);
        MenuItem rename = menu.findItem(R.id.rename_setting);
        MenuItem settings = menu.findItem(R.id.settings_setting);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        MenuItem support = menu.findItem(R.id.support_setting);
        TextView textLabel = (TextView)findViewById(R.id.textColorLabel);
        RadioGroup textColorOptions = (RadioGroup)findViewById(R.id.textColors);
        openedFile.setVisibility(View.GONE);
        myList.setVisibility(View.GONE);
        newNote.setVisibility(View.GONE);
        okB.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        edit.setVisible(false);
        delete.setVisible(false);
        add.setVisible(false);
        clear.setVisible(false);
        rename.setVisible(false);
        settings.setVisible(false);
        support.setVisible(false);
        RadioGroup backgroundColors = (RadioGroup) findViewById(R.id.backgroundColors);
        RadioGroup barColors = (RadioGroup) findViewById(R.id.taskBarColors);
        backgroundColors.setVisibility(View.VISIBLE);
        barColors.setVisibility(View.VISIBLE);
        textLabel.setVisibility(View.VISIBLE);
        textColorOptions.setVisibility(View.VISIBLE);
    }
    /**
     * Persists backgroundColor as "current_backgroundColor".
     */
    public void storeBackgroundColor(){
        SharedPreferences prefs = getSharedPreferences
                ("App_name", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("current_backgroundColor",backgroundColor);
        editor.commit();
    }
    /**
     * Sets the editor, the title field and every settings label and button to black for code 1 or
     * white for code 2; any other code leaves them unchanged. List rows are coloured separately by
     * the adapter's getView.
     */
    public void updateTextColor(){
        EditText openedFile = (EditText)findViewById(R.id.opened_file);
        EditText newNote = (EditText)findViewById(R.id.newNoteEdit);
        TextView textLabel = (TextView)findViewById(R.id.textColorLabel);

        TextView taskBarTitle = (TextView)findViewById(R.id.TaskBarColor);
        TextView backgroundColorTitle = (TextView)findViewById(R.id.backgroundColor);

        RadioButton r01 = (RadioButton) findViewById(R.id.backgroundColor01);
        RadioButton r1 = (RadioButton) findViewById(R.id.backgroundColor1);
        RadioButton r2 = (RadioButton) findViewById(R.id.backgroundColor2);
        RadioButton r3 = (RadioButton) findViewById(R.id.backgroundColor3);
        RadioButton r4 = (RadioButton) findViewById(R.id.backgroundColor4);
        RadioButton r5 = (RadioButton) findViewById(R.id.backgroundColor5);
        RadioButton r6 = (RadioButton) findViewById(R.id.backgroundColor6);

        RadioButton b1 = (RadioButton) findViewById(R.id.barColor1);
        RadioButton b2 = (RadioButton) findViewById(R.id.barColor2);
        RadioButton b3 = (RadioButton) findViewById(R.id.barColor3);
        RadioButton b4 = (RadioButton) findViewById(R.id.barColor4);
        RadioButton b5 = (RadioButton) findViewById(R.id.barColor5);
        RadioButton b6 = (RadioButton) findViewById(R.id.barColor6);
        RadioButton b7 = (RadioButton) findViewById(R.id.barColor7);
        RadioButton b8 = (RadioButton) findViewById(R.id.barColor8);

        RadioButton t1 = (RadioButton) findViewById(R.id.blackOption);
        RadioButton t2 = (RadioButton) findViewById(R.id.whiteOption);

        if (colorOfText==1){
            openedFile.setTextColor(Color.BLACK);
            newNote.setTextColor(Color.BLACK);
            textLabel.setTextColor(Color.BLACK);
            r01.setTextColor(Color.BLACK);
            r1.setTextColor(Color.BLACK);
            r2.setTextColor(Color.BLACK);
            r3.setTextColor(Color.BLACK);
            r4.setTextColor(Color.BLACK);
            r5.setTextColor(Color.BLACK);
            r6.setTextColor(Color.BLACK);
            b1.setTextColor(Color.BLACK);
            b2.setTextColor(Color.BLACK);
            b3.setTextColor(Color.BLACK);
            b4.setTextColor(Color.BLACK);
            b5.setTextColor(Color.BLACK);
            b6.setTextColor(Color.BLACK);
            b7.setTextColor(Color.BLACK);
            b8.setTextColor(Color.BLACK);
            taskBarTitle.setTextColor(Color.BLACK);
            backgroundColorTitle.setTextColor(Color.BLACK);
            t1.setTextColor(Color.BLACK);
            t2.setTextColor(Color.BLACK);
        }
        else if (colorOfText==2){
            openedFile.setTextColor(Color.WHITE);
            newNote.setTextColor(Color.WHITE);
            textLabel.setTextColor(Color.WHITE);
            r01.setTextColor(Color.WHITE);
            r1.setTextColor(Color.WHITE);
            r2.setTextColor(Color.WHITE);
            r3.setTextColor(Color.WHITE);
            r4.setTextColor(Color.WHITE);
            r5.setTextColor(Color.WHITE);
            r6.setTextColor(Color.WHITE);
            b1.setTextColor(Color.WHITE);
            b2.setTextColor(Color.WHITE);
            b3.setTextColor(Color.WHITE);
            b4.setTextColor(Color.WHITE);
            b5.setTextColor(Color.WHITE);
            b6.setTextColor(Color.WHITE);
            b7.setTextColor(Color.WHITE);
            b8.setTextColor(Color.WHITE);
            taskBarTitle.setTextColor(Color.WHITE);
            backgroundColorTitle.setTextColor(Color.WHITE);
            t1.setTextColor(Color.WHITE);
            t2.setTextColor(Color.WHITE);
        }
    }
    /**
     * Defaults to initialBackgroundColor, which is 6, when nothing is stored.
     */
    public int loadBackgroundColor(){
        SharedPreferences prefs = getSharedPreferences
                ("App_name", MODE_PRIVATE);
        return prefs.getInt("current_backgroundColor", initialBackgroundColor);
    }
    /**
     * Defaults to 1, black text, when nothing is stored.
     */
    public int loadColorOfText(){
        return getSharedPreferences("App_name",MODE_PRIVATE).getInt("chosen_text",1);
    }
    /**
     * Maps the background code to a colour: 7 is black, 1 white, 2 blue, and 3 to 6 are fixed RGB
     * values. Any code outside 1 to 7 leaves the layout background as it was.
     */
    public void setBackgroundColor(){
        RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
        if (backgroundColor==7){
            mainLayout.setBackgroundColor(Color.BLACK);
        }
        else if (backgroundColor==1){
            mainLayout.setBackgroundColor(Color.WHITE);
        }
        else if (backgroundColor==2){
            mainLayout.setBackgroundColor(Color.BLUE);
        }
        else if (backgroundColor==3){
            mainLayout.setBackgroundColor(Color.rgb(153, 0, 153));
        }
        else if (backgroundColor==4){
            mainLayout.setBackgroundColor(Color.rgb(0, 204, 0));
        }
        else if (backgroundColor==5){
            mainLayout.setBackgroundColor(Color.rgb(168,168,168));
        }
        else if (backgroundColor==6){
            mainLayout.setBackgroundColor(Color.rgb(255,235,121));

        }
    }
    /**
     * Copies the open note into a new top slot, curPosition + 1, taking the body from the editor
     * and the title from lastClickedNoteTitle. It then deletes the old slot and raises curPosition
     * without storing it. The caller must run renameFiles next to close the gap and persist the
     * count.
     */
    public void sort(){
        EditText openedNote = (EditText)findViewById(R.id.opened_file);
        String note = openedNote.getText().toString();
        int location = curPosition+1;
        try {
            FileOutputStream fou = openFileOutput(location+ "note.txt", MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fou);
            try {
                osw.write(note);
                osw.flush();
                osw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream fou = openFileOutput(location+ "title.txt", MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fou);
            try {
                osw.write(lastClickedNoteTitle);
                osw.flush();
                osw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Computed from curPosition before the increment below, so it still points at the note's
        // old slot. Moving the increment above this line would delete the wrong files.
        int deleteLocation = curPosition - clickedPosition;
        deleteFile(deleteLocation+"note.txt");
        deleteFile(deleteLocation+"title.txt");
        curPosition++;
    }
    /**
     * Brings list index 0, where a moved note now sits, back into view.
     */
    public void scrollTop(){
        ListView myList = (ListView)findViewById(R.id.resturant_list);
        myList.smoothScrollToPosition(0);
    }
    /**
     * True only when the open note's file could be read and its text differs from the editor. A
     * missing file yields false, so onBackPressed then skips saving.
     */
    public boolean updated(){
        boolean shouldSave=false;
        EditText openedFile = (EditText)findViewById(R.id.opened_file);
        try{
            int location = curPosition - clickedPosition;
            FileInputStream fis = openFileInput(location + "note.txt");
            InputStreamReader isr = new InputStreamReader(fis);
            String result = "";
            char[] data =new char[dataBlock];
            try {
                int size;
                while ((size = isr.read(data)) > 0) {
                    String readData = String.copyValueOf(data, 0, size);
                    result += readData;
                    data = new char[dataBlock];
                }
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!result.equals(openedFile.getText().toString())){
                shouldSave=true;
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
        return shouldSave;
    }
    /**
     * Writes showAds to the "ADS" preferences, then shows or hides the ad view to match.
     */
    public void updateAdPref() {
        AdView adView = (AdView) this.findViewById(R.id.adView);
        SharedPreferences prefs = getSharedPreferences
                ("ADS", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ads", showAds);
        editor.commit();
        if (showAds){
            adView.setVisibility(View.VISIBLE);
        }
        else {
            adView.setVisibility(View.GONE);
        }
    }
    /**
     * Defaults to false, so ads stay hidden until the support item turns them on.
     */
    public boolean checkDisplayAds() {

        SharedPreferences prefs = getSharedPreferences("ADS", MODE_PRIVATE);
        return prefs.getBoolean("ads", false);
    }
    /**
     * Keeps the menu reference that the screen-switching methods use to show and hide items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Dispatches action bar items; every item handled here returns true, and all others go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        final ListView myList = (ListView)findViewById(R.id.resturant_list);
        EditText openedFile = (EditText)findViewById(R.id.opened_file);
        EditText newNote = (EditText) findViewById(R.id.newNoteEdit);
        Button okB = (Button) findViewById(R.id.addButton);
        final RadioButton r01 = (RadioButton) findViewById(R.id.backgroundColor01);
        final RadioButton r1 = (RadioButton) findViewById(R.id.backgroundColor1);
        final RadioButton r2 = (RadioButton) findViewById(R.id.backgroundColor2);
        final RadioButton r3 = (RadioButton) findViewById(R.id.backgroundColor3);
        final RadioButton r4 = (RadioButton) findViewById(R.id.backgroundColor4);
        final RadioButton r5 = (RadioButton) findViewById(R.id.backgroundColor5);
        final RadioButton r6 = (RadioButton) findViewById(R.id.backgroundColor6);
        final RadioButton r21 = (RadioButton) findViewById(R.id.barColor1);
        final RadioButton r22 = (RadioButton) findViewById(R.id.barColor2);
        final RadioButton r23 = (RadioButton) findViewById(R.id.barColor3);
        final RadioButton r24 = (RadioButton) findViewById(R.id.barColor4);
        final RadioButton r25 = (RadioButton) findViewById(R.id.barColor5);
        final RadioButton r26 = (RadioButton) findViewById(R.id.barColor6);
        final RadioButton r27 = (RadioButton) findViewById(R.id.barColor7);
        final RadioButton r28 = (RadioButton) findViewById(R.id.barColor8);
        final RadioButton r31 = (RadioButton) findViewById(R.id.blackOption);
        final RadioButton r32 = (RadioButton) findViewById(R.id.whiteOption);
        if (id == R.id.deleteAll_setting) {
            confirmDelete();
            return true;
        }
        if (id == R.id.clear_setting){
            confirmClear();
            return true;
        }
        if (id == R.id.support_setting){
            // Flips the ads flag, then persists it and applies the visibility in one step.
            if (showAds){
                showAds = false;
            }
            else {
                showAds = true;
            }
           updateAdPref();
            return true;
        }
        // Swaps the editor for the title field and sets page 1, so the next OK press takes the
        // rename branch.
        if (id == R.id.rename_setting) {
            openedFile.setVisibility(View.GONE);
            newNote.setVisibility(View.VISIBLE);
            okB.setVisibility(View.VISIBLE);
            showKeyboard();
            newNote.requestFocus();
            page = 1;
            newNote.setHint("New Title");
            return true;
        }
        if (id == R.id.settings_setting) {
            // Each setChecked below fires the group's listener, which stores the same value again;
            // page 2 makes back recreate the activity.
            page=2;
            this.setTitle("Settings");
            openSettingsPage();

            if (colorOfText == 1){
                r31.setChecked(true);
            }
            else if (colorOfText == 2){
                r32.setChecked(true);
            }

            if (backgroundColor==7){
                r01.setChecked(true);
            }
            else if (backgroundColor==1){
                r1.setChecked(true);
            }
            else if (backgroundColor==2){
                r2.setChecked(true);
            }
            else if (backgroundColor==3){
                r3.setChecked(true);
            }
            else if (backgroundColor==4){
                r4.setChecked(true);
            }
            else if (backgroundColor==5){
                r5.setChecked(true);
            }
            else if (backgroundColor==6){
                r6.setChecked(true);
            }

            if (taskBarColor == 1){
                r21.setChecked(true);
            }
            else if (taskBarColor == 2){
                r22.setChecked(true);
            }
            else if (taskBarColor == 3){
                r23.setChecked(true);
            }
            else if (taskBarColor == 4){
                r24.setChecked(true);
            }
            else if (taskBarColor == 5){
                r25.setChecked(true);
            }
            else if (taskBarColor == 6){
                r26.setChecked(true);
            }
            else if (taskBarColor == 7){
                r27.setChecked(true);
            }
            else if (taskBarColor == 8){
                r28.setChecked(true);
            }

            return true;
        }
        if (id == R.id.edit_setting) {
            // Enters edit mode only while amountOfStores is not 0, marking the list red; a second
            // press leaves edit mode.
            if (editMode==0&&amountOfStores!=0) {
                myList.setBackgroundColor(Color.RED);
                editMode=1;
            }
            else if (editMode==1){
                myList.setBackgroundColor(Color.TRANSPARENT);
                editMode=0;
            }
            return true;
        }
        if (id == R.id.add_setting){
            // Toggles the title field: the first press shows it and requests the keyboard, and the
            // next press hides both.
            if (adding==0) {
                okB.setVisibility(View.VISIBLE);
                newNote.setVisibility(View.VISIBLE);
                showKeyboard();
                newNote.requestFocus();
                adding=1;
            }
            else if (adding==1){
                okB.setVisibility(View.GONE);
                newNote.setVisibility(View.GONE);
                hideKeyboard();
                adding=0;
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
