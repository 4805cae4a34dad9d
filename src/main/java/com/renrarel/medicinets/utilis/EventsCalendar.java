/*
 * Marks one calendar day with dots in a MaterialCalendarView: shouldDecorate matches only the day
 * given to the constructor, and decorate adds the dot spans to that day's view.
 */
package com.renrarel.medicinets.utilis;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

public class EventsCalendar implements DayViewDecorator {
    private final int color;
    private final CalendarDay dates;
    private Drawable drawable;
    boolean isOneDots;
    int spaceDots = 0;

    public EventsCalendar(int color, CalendarDay dates, boolean isOneDots, int space) {
        this.color = color;
        this.dates = dates;
        this.isOneDots = isOneDots;
        this.spaceDots = space;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // A radius-10 dot is always added; with isOneDots a second dot of the same size and color
        // follows, otherwise a MultipleDots span gets the color and spacing.
        view.addSpan(new DotSpan(10, color));
        if (isOneDots) {
            view.addSpan(new DotSpan(10, color));
        } else {
            view.addSpan(new MultipleDots(color, spaceDots));
        }
    }
}
