/*
 * Adds to an AppCompatEditText the ability to open an AlertDialog for editing a schedule period's
 * start date and optional end date. Each date field shows formatted text but keeps the raw
 * day/month/year string in its tag. Touching either field opens a DatePickDialog that is handed
 * both fields. On OK the tags are joined as "start-end", or the start alone, and passed to
 * CycleEditorActivity through UpdateDates or AddNewPeriod. The context is cast to
 * CycleEditorActivity in several places, so this view only works inside that activity.
 */
package com.nortania.shiftcalendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateEditText extends androidx.appcompat.widget.AppCompatEditText {

    Context ctx;

    public DateEditText(Context context) {
        super(context);
        this.ctx = context;
    }

    public DateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
    }

    public DateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ctx = context;
    }

    /**
     * Opens the dialog in edit mode (1). Date is either empty, a single date, or two dates joined
     * by "-": "a-b" pre-fills start a and end b, "a" fills only the start, and "" leaves both
     * fields blank.
     */
    public void SetOnChangeListener(boolean DarkMode, String Date, int size, int FirstDayOfWeek){
        String sDate = "", eDate="";
        if(!Date.equals("")){
            if (Date.contains("-")){
                String[] parts = Date.split("-");
                sDate = parts[0]; eDate = parts[1];
            }
            else sDate=Date;
        }

        ShowDialog(ctx.getString(R.string.schedule_period), DarkMode, sDate, eDate, size, 1, FirstDayOfWeek);
    }

    /**
     * Opens the dialog in new-period mode (2) with both fields empty; OK adds a period only when
     * both dates are set.
     */
    public void ShowEmptyDialog(boolean DarkMode, int size, int FirstDayOfWeek){
        ShowDialog(ctx.getString(R.string.schedule_period_new), DarkMode, "", "", size, 2,  FirstDayOfWeek);
    }

    /**
     * mode 1 edits an existing period and mode 2 creates one. size decides both whether the end
     * date can be removed and whether OK accepts a start date alone.
     */
    private void ShowDialog(String Title, boolean DarkMode, String startDate, String endDate, int size, int mode, int FirstDayOfWeek){
        AlertDialog.Builder adb = new AlertDialog.Builder(ctx, DarkMode?R.style.CustomAlertDialog_dark:R.style.CustomAlertDialog);
        final View view = View.inflate(ctx, DarkMode?R.layout.dialog_cyceditor_dates_dark:R.layout.dialog_cyceditor_dates, null);

        adb.setView(view);
        adb.setTitle(Title);

        EditText field_start = (EditText) view.findViewById(R.id.dialog_cyceditor_firstdate);
        EditText field_finish = (EditText) view.findViewById(R.id.dialog_cyceditor_finishdate);
        TextView endLabel = (TextView) view.findViewById(R.id.dialog_cyceditor_finishlabel);
        TextView addEndBtn = (TextView) view.findViewById(R.id.dialog_cyceditor_addendbtn);
        ImageView clearButton = (ImageView) view.findViewById(R.id.dialog_cyceditor_finishclear);
        RelativeLayout relative = (RelativeLayout) view.findViewById(R.id.dialog_cyceditor_relative);

        // Tags start as "" so the OK handler's getTag().toString() never meets null, and an empty
        // tag means "no date chosen". OK reads the tags, not the visible text, so anything that
        // stores a picked date must set the tag.
        field_start.setTag(""); field_finish.setTag("");
        field_start.clearFocus(); field_finish.clearFocus();

        // A known end date shows both dates and hides the add-end button.
        if(!endDate.equals("")){
            //Вывести две даты и что с ними сделать: удалить, изменить
            addEndBtn.setVisibility(View.GONE);

            field_start.setTag(startDate);
            field_start.setText(ModifyDate(startDate));

            field_finish.setTag(endDate);
            field_finish.setText(ModifyDate(endDate));
        }
        else{
            //Одна дата
            if(mode==1){
                addEndBtn.setVisibility(View.VISIBLE);
                relative.setVisibility(View.GONE);
                endLabel.setVisibility(View.GONE);
                field_finish.setHint(ctx.getString(R.string.not_necessary));

                if(!startDate.equals("")){
                    //Значит просто продолжение графика
                    //Необходимо настроить - начальная дата
                    field_start.setTag(startDate);
                    field_start.setText(ModifyDate(startDate));
                }

                //если пустая строка - то начало графика и настройка со всех сторон
            }
            // A new period needs both dates, so the end row is shown straight away with no add or
            // clear buttons.
            if(mode==2) {
                //Новый период - нужны обе даты
                addEndBtn.setVisibility(View.GONE);

                //Сделать активной
                relative.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
                field_finish.setHint("");

            }
        }

        // With more than one period the end row is always shown and its clear button hidden, so
        // the end date can be changed but not removed.
        if(size>1){
            //кнопочку удалить не показывать. Только добавить возможность или настройка одной даты
            relative.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.INVISIBLE);
        }

        addEndBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEndBtn.setVisibility(View.GONE);
                relative.setVisibility(View.VISIBLE);
                endLabel.setVisibility(View.VISIBLE);
            }
        });

        // Removing the end date also clears its tag, which makes OK treat the period as
        // start-only.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                field_finish.setText("");
                field_finish.setTag("");
                field_finish.clearFocus();
                relative.setVisibility(View.GONE);
                endLabel.setVisibility(View.GONE);
                addEndBtn.setVisibility(View.VISIBLE);
            }
        });

        field_start.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Acts only on ACTION_UP so one tap opens one picker, and it returns false so the
                // EditText still handles the touch normally.
                if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
                    String date="";
                    //Сейчас - обрабатываю Стартовую дату
                    Object o = field_start.getTag();
                    if(o!=null){
                        date = (String) field_start.getTag();
                    }

                    FragmentManager manager = ((CycleEditorActivity) ctx).getSupportFragmentManager();
                    // Argument 1 tells the picker it is editing the start date; both fields are
                    // passed along with it.
                    DatePickDialog dpd = DatePickDialog.newInstance(ctx, DarkMode?R.style.DatePickerDialog_dark:R.style.DatePickerDialog, DarkMode, FirstDayOfWeek, date, 1, field_start, field_finish);
                    dpd.show(manager, "Dialog");
                }
                return false;
            }
        });

        field_finish.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
                    String date="";
                    //Сейчас - обрабатываю конечную дату
                    Object o = field_finish.getTag();
                    if(o!=null){
                        date = (String) field_finish.getTag();
                    }

                    FragmentManager manager = ((CycleEditorActivity) ctx).getSupportFragmentManager();
                    // Same as the start field, but with 2 for the end date.
                    DatePickDialog dpd = DatePickDialog.newInstance(ctx, DarkMode?R.style.DatePickerDialog_dark:R.style.DatePickerDialog, DarkMode, FirstDayOfWeek, date, 2, field_start, field_finish);
                    dpd.show(manager, "Dialog");
                }
                return false;
            }
        });


        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In edit mode with a single period, a start date alone is accepted and sent as
                // "start". With several periods both dates are required, and otherwise nothing is
                // updated.
                if(mode==1){
                    //Просто обновить чертовы даты
                    if(size==1){
                        //Изменение первой даты цикла, значит нужно обновить ЭТУ информацию
                        String sDate = field_start.getTag().toString();
                        String eDate = field_finish.getTag().toString();

                        String date;
                        if(!eDate.equals("")) date = sDate + "-"+eDate;
                        else date = sDate;

                        //Значит меняем даты
                        ((CycleEditorActivity) ctx).UpdateDates(date);
                    }else{
                        String sDate = field_start.getTag().toString();
                        String eDate = field_finish.getTag().toString();
                        if (!sDate.equals("") && !eDate.equals("")){
                            String date = sDate+"-"+eDate;
                            ((CycleEditorActivity) ctx).UpdateDates(date);
                        }
                        //Если любая из дат - пустая, то не изменяем и всё
                    }
                }
                // New periods are added only when both tags are non-empty; otherwise OK just
                // closes the dialog.
                if(mode==2){
                    String sDate = field_start.getTag().toString();
                    String eDate = field_finish.getTag().toString();
                    if (!sDate.equals("") && !eDate.equals("")){
                        String date = sDate+"-"+eDate;
                        ((CycleEditorActivity) ctx).AddNewPeriod(date);
                    }
                }
            }
        });

        // Cancelling takes the focus off the activity's editDatePicker field.
        adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                ((CycleEditorActivity)ctx).editDatePicker.clearFocus();
            }
        });

        adb.show();

    }

    /**
     * Parses both strings as dd/MM/yyyy in UTC and returns false only when the end is strictly
     * earlier than the start. For example, "5/3/yyyy" against "7/3/yyyy" as start gives false,
     * while equal dates give true. A parse failure prints the trace and leaves the result true.
     */
    private boolean CompareDate(String sDate, String eDate){
        boolean result = true;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date fDate = sdf.parse(sDate);
            Date lDate = sdf.parse(eDate);
            if (fDate != null && lDate != null)
                if (lDate.getTime() < fDate.getTime())
                    result = false;
        }catch (ParseException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Formats a day/month/year string with the year. For Russian, Italian, Spanish, Portuguese,
     * Japanese and German locales "7/3/yyyy" becomes "7", the March string, then "yyyy"; for any
     * other locale it becomes the March string, "7", a comma, then "yyyy". A non-numeric month
     * throws NumberFormatException.
     */
    private String ModifyDate(String date) { //отпарсить и привести к нормальному виду
        String[] parts = date.split("/");
        String month = MonthToString(Integer.parseInt(parts[1]));

        String language = Locale.getDefault().getLanguage();

        if (language.equals("ru") || language.equals("it") || language.equals("es") || language.equals("pt") || language.equals("ja") || language.equals("de"))
            date = parts[0] + " " + month + " " + parts[2];
        else
            date = month + " " + parts[0] + ", " + parts[2];

        return date;
    }

    /**
     * Unlike the string-based lookup in the adapter, the month here is already parsed, so "03" and
     * "3" both reach R.string.mar. Values outside 1 to 12 give an empty string.
     */
    private String MonthToString(int index){ //Переводим номер месяца в его сокращение
        String MonthToString = "";

        if(index==1)MonthToString=ctx.getString(R.string.jan);
        if(index==2)MonthToString=ctx.getString(R.string.feb);
        if(index==3)MonthToString=ctx.getString(R.string.mar);
        if(index==4)MonthToString=ctx.getString(R.string.apr);
        if(index==5)MonthToString=ctx.getString(R.string.mai);
        if(index==6)MonthToString=ctx.getString(R.string.jun);
        if(index==7)MonthToString=ctx.getString(R.string.jul);
        if(index==8)MonthToString=ctx.getString(R.string.aug);
        if(index==9)MonthToString=ctx.getString(R.string.sep);
        if(index==10)MonthToString=ctx.getString(R.string.oct);
        if(index==11)MonthToString=ctx.getString(R.string.nov);
        if(index==12)MonthToString=ctx.getString(R.string.dec);

        return MonthToString;
    }

}
