/*
 * Shows a calendar that pages month by month inside an AlertDialog. It is used either to pick one
 * day for a start or finish EditText, or to add, edit or remove a period in a vacation list. One
 * of the two newInstance overloads must run before the dialog is created, because it fills the
 * static fields that onCreateDialog and the button listeners read later. The isVac flag selects
 * the pager adapter and what OK does: it either writes a dd/MM/yyyy tag plus localized text into
 * an edit field, or stores the chosen period in the list and calls the activity's SaveIt.
 */
package com.nortania.shiftcalendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DatePickDialog extends DialogFragment{

    static int theme;
    static boolean DarkMode;
    static Context ctx;
    static int FirstDayOfWeek;
    static String firstSelection,secondSelection;
    static boolean isVac;
    static EditText startEdit,finishEdit;
    static int E_pos;
    static BottomListView list_view;
    static ArrayList<String> vacation;
    static int v_index;
    static SharedPreferences sp;

    /**
     * Single-day mode: e_pos 1 sends the result to start_edit and any other value sends it to
     * finish_edit. secondSelection is cleared because only one day is picked.
     */
    public static DatePickDialog newInstance(Context ctx, int theme, boolean dark_mode, int fdow, String first_selection, int e_pos, EditText start_edit, EditText finish_edit) {
        DatePickDialog f = new DatePickDialog();
        DatePickDialog.ctx=ctx;
        DatePickDialog.DarkMode=dark_mode;
        DatePickDialog.theme=theme;
        DatePickDialog.FirstDayOfWeek=fdow;
        DatePickDialog.firstSelection=first_selection;
        DatePickDialog.secondSelection=null;
        DatePickDialog.E_pos=e_pos;
        DatePickDialog.startEdit=start_edit;
        DatePickDialog.finishEdit=finish_edit;
        DatePickDialog.isVac=false;
        return f;
    }

    /**
     * Vacation mode: v_index -1 means a new period; otherwise it is the list position being
     * edited. That entry is split on "-", and its first two parts preselect the start and end of
     * the range.
     */
    public static DatePickDialog newInstance(Context ctx, int theme, SharedPreferences sp, boolean dark_mode, int fdow, BottomListView lv, ArrayList<String> vac, int v_index) {
        DatePickDialog f = new DatePickDialog();
        DatePickDialog.ctx=ctx;
        DatePickDialog.DarkMode=dark_mode;
        DatePickDialog.theme=theme;
        DatePickDialog.FirstDayOfWeek=fdow;
        DatePickDialog.startEdit=null;
        DatePickDialog.finishEdit=null;
        DatePickDialog.list_view=lv;
        DatePickDialog.vacation=vac;
        DatePickDialog.v_index=v_index;
        DatePickDialog.sp=sp;
        DatePickDialog.isVac=true;
        if (v_index>-1){
            String[] tmp_s=vac.get(v_index).split("-");
            DatePickDialog.firstSelection=tmp_s[0];
            DatePickDialog.secondSelection=tmp_s[1];
        }
        else{
            // Empty strings mark "nothing preselected"; onCreateDialog tests for this.
            DatePickDialog.firstSelection="";
            DatePickDialog.secondSelection="";
        }
        return f;
    }

    // restored by the system after a restart, the static state is another screen's (or none): the dialog closes
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), theme);

        // Page 120 of the pager is the current month. The month offset of the preselected day is
        // added, so a day three months ahead opens on page 123.
        int preset_delta=120;
        if(!firstSelection.equals(""))
        {
            int delta_months=this.GetMonthCountBetweenDays(firstSelection);
            preset_delta+=delta_months;
        }

        //AlertDialog layout, builder
        View dialogLayout = View.inflate(ctx, DarkMode? R.layout.dialog_datepick_dark : R.layout.dialog_datepick, null);
        TextView dpd_firstLine = (TextView) dialogLayout.findViewById(R.id.dialog_datePick_selectedDay);
        TextView dpd_secondLine = (TextView) dialogLayout.findViewById(R.id.dialog_datePick_year);
        ViewPager2 viewPager= (ViewPager2) dialogLayout.findViewById(R.id.dialog_datePick_viewpager);

        //fragment with calendar for each month in ViewPager
        FragmentStateAdapter cvpa;
        // Each adapter gets the two header TextViews, so selecting a day can update them directly.
        if (!isVac)
            cvpa= new CalendarViewPagerAdapter(ctx, getActivity(), FirstDayOfWeek, DarkMode,dpd_firstLine,dpd_secondLine,firstSelection,false);
        else
            cvpa= new CalendarVacationViewPagerAdapter(ctx, getActivity(), FirstDayOfWeek, DarkMode,dpd_firstLine,dpd_secondLine,firstSelection,secondSelection,true);
        viewPager.setAdapter(cvpa);
        viewPager.setCurrentItem(preset_delta,false);
        // Final copy so the anonymous OK listener can reach the adapter.
        final FragmentStateAdapter final_cvpa=cvpa;

        Button btn_OK=(Button) dialogLayout.findViewById(R.id.dialog_datePick_btnOK);
        btn_OK.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                if(!isVac) //in this case we select START or FINISH EditText
                {
                    // The cast holds because a non-vacation dialog always builds a
                    // CalendarViewPagerAdapter. The tag keeps the raw dd/MM/yyyy string for later
                    // comparison, while the text shows the localized form.
                    String chosenDate=((CalendarViewPagerAdapter)final_cvpa).GetSelectedDay();
                    if(E_pos==1)
                    {
                        startEdit.setText(ModifyDate(chosenDate));
                        startEdit.setTag(chosenDate);
                        startEdit.clearFocus();
                    }
                    else {
                        finishEdit.setText(ModifyDate(chosenDate));
                        finishEdit.setTag(chosenDate);
                        finishEdit.clearFocus();
                    }

                    //swap the dates if finish is before start
                    if((!finishEdit.getTag().toString().equals(""))&&(!CompareDate(startEdit.getTag().toString(),finishEdit.getTag().toString()))){
                        // Both tag and text are exchanged through tmp_tag so each field's display
                        // stays in step with its tag.
                        String tmp_tag=startEdit.getTag().toString();
                        startEdit.setTag(finishEdit.getTag().toString());
                        startEdit.setText(ModifyDate(finishEdit.getTag().toString()));
                        finishEdit.setTag(tmp_tag);
                        finishEdit.setText(ModifyDate(tmp_tag));
                    }
                    dismiss();
                }
                else //in this case we add some vacation period based on chosen block or modify existed one
                {
                    // An empty period means no range was chosen, and the dialog closes without
                    // changing the list.
                    String chosenPeriod=((CalendarVacationViewPagerAdapter)final_cvpa).GetVacationPeriod();
                    if(!chosenPeriod.equals(""))
                    {
                        // Editing replaces the entry at the same position to keep list order; a
                        // new period is appended at the end.
                        if(v_index>-1)
                        {
                            vacation.remove(v_index);
                            vacation.add(v_index,chosenPeriod);
                        }
                        else
                            vacation.add(chosenPeriod);

                        // A fresh adapter is set so the list view shows the changed data.
                        VA_LVAdapter va_adapter=new VA_LVAdapter(ctx,vacation,DarkMode);
                        list_view.setAdapter(va_adapter);

                        ((VacationActivity)ctx).SaveIt();

                    }
                    dismiss();
                }
            }
        });

        Button btn_Remove=(Button) dialogLayout.findViewById(R.id.dialog_datePick_btnRemove);
        // Remove is hidden when creating a new period and in single-day mode, leaving it only for
        // editing an existing vacation.
        if(v_index==-1)
            btn_Remove.setVisibility(View.INVISIBLE);
        if(!isVac)
            btn_Remove.setVisibility(View.INVISIBLE);

        btn_Remove.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

                // Removal refreshes the list and saves through the activity the same way OK does.
                // ctx must therefore be a VacationActivity in this mode.
                if(v_index>-1){
                    vacation.remove(v_index);
                    VA_LVAdapter va_adapter=new VA_LVAdapter(ctx,vacation,DarkMode);
                    list_view.setAdapter(va_adapter);

                    ((VacationActivity)ctx).SaveIt();
                    dismiss();
                }
            }
        });

        builder.setTitle("");
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        return builder.create();
    }

    /**
     * Returns true when second is the same day as first or later. If either string fails to parse,
     * the stack trace is printed and true is returned, so no swap happens. Both strings are read
     * in UTC, so the comparison does not depend on the device time zone.
     */
    private boolean CompareDate(String first, String second){
        boolean ret=true;
        SimpleDateFormat formater=new SimpleDateFormat("dd/MM/yyyy");
        formater.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date firstDate = formater.parse(first);
            Date secondDate = formater.parse(second);

            if ((firstDate!=null)&&(secondDate!=null))
            {
                if(secondDate.getTime()<firstDate.getTime())
                    ret=false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Counts whole months from today's month to the picked date's month. A string without "/"
     * gives 0. Example: picked month 2 of next year while today is month 11 gives (1*12)+(2-11)=3.
     */
    private int GetMonthCountBetweenDays(String even_picked)
    {
        int ret=0;
        if(even_picked.contains("/"))
        {
            String[] even=even_picked.split("/");

            int ePos_m=Integer.parseInt(even[1]); //we know that date has struct dd/mm/yyyy
            int ePos_y=Integer.parseInt(even[2]);
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based; adding 1 matches the one-based month in the string.
            int currentMonth = calendar.get(Calendar.MONTH)+1;
            int currentYear = calendar.get(Calendar.YEAR);

            ret=((ePos_y-currentYear)*12)+(ePos_m-currentMonth);
        }
        return ret;
    }

    /**
     * Turns dd/MM/yyyy into display text. For day "05" and month 3, the listed languages give "05
     * <March name> yyyy" and all others give "<March name> 05, yyyy". The day keeps any leading
     * zero from the input.
     */
    private String ModifyDate(String old_d){
        String ret="";

        String[] o_d=old_d.split("/");

        String Lg=Locale.getDefault().getLanguage();
        if (Lg.equals("ru")||Lg.equals("it")||Lg.equals("es")||Lg.equals("pt")||Lg.equals("ja")||Lg.equals("de"))
        {
            ret=o_d[0]+" "+MonthToString(Integer.parseInt(o_d[1]))+" "+o_d[2];
        }
        else
        {
            ret=MonthToString(Integer.parseInt(o_d[1]))+" "+o_d[0]+", "+o_d[2];
        }
        return ret;
    }

    /**
     * Maps month numbers 1 to 12 onto localized string resources; any other number returns an
     * empty string.
     */
    private String MonthToString(int m)
    {
        String ret="";
        if(m==1) ret=ctx.getString(R.string.jan);
        if(m==2) ret=ctx.getString(R.string.feb);
        if(m==3) ret=ctx.getString(R.string.mar);
        if(m==4) ret=ctx.getString(R.string.apr);
        if(m==5) ret=ctx.getString(R.string.mai);
        if(m==6) ret=ctx.getString(R.string.jun);
        if(m==7) ret=ctx.getString(R.string.jul);
        if(m==8) ret=ctx.getString(R.string.aug);
        if(m==9) ret=ctx.getString(R.string.sep);
        if(m==10) ret=ctx.getString(R.string.oct);
        if(m==11) ret=ctx.getString(R.string.nov);
        if(m==12) ret=ctx.getString(R.string.dec);
        return ret;
    }

}
