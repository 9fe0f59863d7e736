/*
 * Plain bean holding the figures one widget refresh displays: two text identifiers, a consumption
 * text, two dates, a min/max pair and two consumption amounts. WidgetUtils.setData turns it into
 * Gson JSON in shared preferences, and WidgetUtils.getData rebuilds it from there.
 */
package fr.allano.ecm.android.ecm.modules.widget;

public class WidgetData
{

	public float getConsumeEUR()
	{
		return consumeEUR;
	}

	public float getConsumeFR()
	{
		return consumeFR;
	}

	public String getConsumption()
	{
		return consumption;
	}

	public String getDate()
	{
		return date;
	}

	public float getMax()
	{
		return max;
	}

	public float getMin()
	{
		return min;
	}

	public String getNumber()
	{
		return number;
	}

	public void setConsumeEUR(float consumeEUR)
	{
		this.consumeEUR = consumeEUR;
	}

	public void setConsumeFR(float consumeFR)
	{
		this.consumeFR = consumeFR;
	}

	public void setConsumption(String consumption)
	{
		this.consumption = consumption;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public void setMax(float max)
	{
		this.max = max;
	}

	public void setMin(float min)
	{
		this.min = min;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	/**
	 * This setter and the one for resetDate have no matching getter, so these values are read back
	 * only through Gson and toString.
	 */
	public void setPack(String pack)
	{
		this.pack = pack;
	}

	public void setResetDate(String resetDate)
	{
		this.resetDate = resetDate;
	}

	private float consumeEUR;

	private float consumeFR;

	private String consumption;

	private String date;

	private float max;

	private float min;

	private String number;

	private String pack;

	private String resetDate;

	/**
	 * Gson builds instances through this no-arg constructor when it parses stored JSON, so absent
	 * fields keep their defaults, 0 for floats and null for strings.
	 */
	public WidgetData()
	{}

	/**
	 * Every field except date goes into one bracketed line ending in a newline; min 1.5 and max 3
	 * print as Values[1.5 - 3.0].
	 */
	@Override
	public String toString()
	{
		String s = "Number[" + number + "]";
		s += "Pack[" + pack + "]";
		s += "Consumption[" + consumption + "]";
		s += "ResetDate[" + resetDate + "]";
		s += "Values[" + min + " - " + max + "]";
		s += "consume[" + consumeFR + " - " + consumeEUR + "]";
		s += "\n";
		return s;
	}

}
