package com.nortania.shiftcalendar

// Множители одного графика на дату: значения по номеру смены в дне
data class MultiplierSchedule(var scheduleId: Int, var values: ArrayList<String>)
