/*
 * Backs a list of editable event rows, each pairing a schedule-name spinner with a text field,
 * over a string list shared by reference with the caller. Each edit to a row's text or spinner
 * rewrites that row's entry in place as the spinner index, then "/-%", then the text. Deleting a
 * row removes its entry, then either calls the caller's listener if the list is now empty or
 * installs a freshly built adapter over the same list. getEventsString normalises blank entries
 * before handing the list back.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

public class EventListViewAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * For example, "2/-%Night shift" shows spinner item 2 with text "Night shift". An entry
     * without "/-%" is shown whole as text, with the spinner at item 0.
     */
    ArrayList<String> EventString; /* SCHEME:  i(spinner) + '/-% text' */
    BottomListView listView;
    boolean DarkMode;
    ArrayList<String> schedule_names;

    /**
     * Called only when deleting the last row, with the delete image as the view.
     */
    View.OnClickListener listener;

    EventListViewAdapter(Context context, BottomListView lv, ArrayList<String> str_list, ArrayList<String> names, View.OnClickListener l, boolean dark_mode) {
        ctx = context;
        listView=lv;
        EventString = str_list;
        lInflater = (LayoutInflater) LayoutInflater.from(context);
        DarkMode=dark_mode;
        schedule_names=names;
        listener=l;
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return EventString.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return EventString.get(position);
    }

    /**
     * Swaps each empty entry, or one containing "%/s/%", for a single space in the same list.
     * Removing and then adding at the same index keeps the list's size and order, so positions
     * still match the rows.
     */
    public ArrayList<String> getEventsString() {
        for (int pos=0;pos<EventString.size();pos++)
        {
            String tmp_=EventString.get(pos);
            if(tmp_.equals("")||tmp_.contains("%/s/%"))
            {
                EventString.remove(pos);
                EventString.add(pos," ");
            }
        }
        return EventString;
    }

    //id == позиция
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        // A recycled view is reused only if its tag is this position. Its listeners captured their
        // own position, so reusing another row's view would write edits to the wrong entry.
        if (convertView != null && Integer.valueOf(position).equals(convertView.getTag())) {
            v = convertView;
        } else {
            v = lInflater.inflate(DarkMode? R.layout.item_dialog_event_list_edit_dark : R.layout.item_dialog_event_list_edit, parent, false);
            v.setTag(position);

            EditText text=(EditText)v.findViewById(R.id.dialog_event_edit);
            ImageView deleteImage=(ImageView)v.findViewById(R.id.dialog_event_delete);
            AppCompatSpinner spinner = (AppCompatSpinner) v.findViewById(R.id.dialog_event_spinner);

            String item_ = EventString.get(position);

            int spinner_i=0;
            if (item_.contains("/-%"))
            {
                String[] t_=item_.split("/-%");
                // The part before "/-%" must be an integer, or parseInt throws
                // NumberFormatException.
                spinner_i= Integer.parseInt(t_[0]);
                text.setText(t_[1]);
            }
            else{
                text.setText(item_);
            }

            //listener of EditText
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    String tmp_text=charSequence.toString();
                    // A cleared field is stored as a single space. With spinner item 1 selected,
                    // clearing the text stores "1/-% ".
                    if(tmp_text.equals(""))
                        tmp_text=" ";
                    String tmp_current=spinner.getSelectedItemPosition()+"/-%"+tmp_text;
                    // Remove and then add at this position replaces the entry without shifting the
                    // entries after it.
                    EventString.remove(position);
                    EventString.add(position,tmp_current);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            //### fill Spinner
            //create an adapter to describe how the items are displayed, adapters are used in several places in android.
            //There are multiple variations of this, but this is the basic variant.
            ArrayAdapter<String> spinner_arrayAdapter = new ArrayAdapter<String>(ctx, DarkMode? R.layout.item_spinner_layout_dark : R.layout.item_spinner_layout, schedule_names);
            //set the spinners adapter to the previously created one.
            spinner.setAdapter(spinner_arrayAdapter);
            spinner.setSelection(spinner_i);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Rebuilds the entry from the newly chosen index and the text currently in the
                    // field, in the same format the text watcher uses.
                    String tmp_text=text.getText().toString();
                    if(tmp_text.equals(""))
                        tmp_text=" ";
                    String tmp_current=i+"/-%"+tmp_text;
                    EventString.remove(position);
                    EventString.add(position,tmp_current);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal shifts every later entry down by one, so the positions captured by
                    // existing rows go stale.
                    EventString.remove(position);
                    // With no entries left, the caller's listener takes over instead of rebuilding
                    // the list.
                    if(EventString.size()==0){
                        listener.onClick(deleteImage);
                    }
                    else{
                        // A new adapter over the same list inflates fresh rows whose listeners
                        // capture the shifted positions. For example, after deleting row 1 of 3,
                        // the old row 2 becomes position 1.
                        EventListViewAdapter items_adapter=new EventListViewAdapter(ctx,
                                listView,
                                EventString,
                                schedule_names,
                                listener,
                                DarkMode);
                        listView.setAdapter(items_adapter);
                    }
                }
            });
        }

        return v;
    }
}
