/*
 * Holds the state of a WPS detection countdown for display and moves it between components as a
 * Parcelable. update fills every field from a BboxWps, or resets the fields when given null, with
 * the maximum fixed at 120 either way. The title and remaining-time text come from Wording
 * strings.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import android.os.Parcel;
import android.os.Parcelable;

import fr.allano.a360dataloader.wording.Wording;

public class Timer implements Parcelable
{
    private Boolean isEnabled;
    private String title;
    private String remaining;
    private int progress;
    private int max;

    public Timer()
    {
    }

    public Timer(final BboxWps wps)
    {
        update(wps);
    }

    public Boolean getIsEnabled()
    {
        return isEnabled;
    }

    public void setEnabled(final Boolean enabled)
    {
        isEnabled = enabled;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }

    public String getRemaining()
    {
        return remaining;
    }

    public void setRemaining(final String remaining)
    {
        this.remaining = remaining;
    }

    public int getProgress()
    {
        return progress;
    }

    public void setProgress(final int progress)
    {
        this.progress = progress;
    }

    public int getMax()
    {
        return max;
    }

    public void setMax(final int max)
    {
        this.max = max;
    }

    public Boolean isEqual(Timer timer)
    {
        return timer != null && timer.getProgress() == this.progress && timer.getIsEnabled() == this.isEnabled && timer.getMax() == this.max;
    }

    @Override
    public String toString()
    {
        String s = "";

        s += "\nRemaining["+remaining+"]";

        return s;
    }

    public void update(final BboxWps wps)
    {
        final int DETECTION_WPS_MAX_TIME = 120;

        if (wps != null)
        {
            isEnabled = true;
            title = Wording.getString("detection_en_cours_on_going_wps_bbox");
            // The remaining-time template receives wps.timeout, which also becomes progress; with
            // a timeout of 45, progress is 45 against a max of 120.
            remaining = String.format(Wording.getString("temps_restant_detection_bbox"), wps.timeout);
            progress = wps.timeout;
            max = DETECTION_WPS_MAX_TIME;
        }
        else
        {
            // Without WPS data the timer is disabled and its texts and progress cleared, but max
            // is still set to 120.
            isEnabled = false;
            title = null;
            remaining = null;
            progress = 0;
            max = DETECTION_WPS_MAX_TIME;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // writeValue is used because isEnabled is a Boolean that may be null, which writeByte
        // could not carry; the constructor reads it back with readValue in the same position.
        dest.writeValue(this.isEnabled);
        dest.writeString(this.title);
        dest.writeString(this.remaining);
        dest.writeInt(this.progress);
        dest.writeInt(this.max);
    }

    protected Timer(final Parcel in)
    {
        this.isEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.title = in.readString();
        this.remaining = in.readString();
        this.progress = in.readInt();
        this.max = in.readInt();
    }

    public static final Creator<Timer> CREATOR = new Creator<Timer>()
    {
        @Override
        public Timer createFromParcel(final Parcel source)
        {
            return new Timer(source);
        }

        @Override
        public Timer[] newArray(final int size)
        {
            return new Timer[size];
        }
    };
}
