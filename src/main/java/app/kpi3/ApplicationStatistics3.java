/*
 * Parcelable KPI model for application statistics. The constructor builds six parts in a fixed
 * order: a byte counter, an enum, application info, two flags and an int. It then looks up the
 * volume cube in the tertiary database. accept queries that cube with the visitor and the value of
 * the int part. It turns the RESULT column of the first row into a ratio through the byte counter.
 * A missing cube or a query with no rows yields 0.
 */
package app.kpi3;

import app.usage.cube.AlertAppsVolumeTable;
import app.parcel.XcParcelable;
import app.error.CubeException;
import visitor.ItemVisitor;
import app.provider2.ProtocolType;
import util.log.Log2;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ApplicationStatistics3 extends BaseParcelableModel implements XcParcelable{
	
	//Echantillonage du kpi
	@Override
	public double accept(ItemVisitor opeApplication){
		// Objects built from a Parcel never run initCubeVolume, and a failed lookup leaves
		// reportDetails null, so the lookup is tried again here.
		if(reportDetails == null){
			initCubeVolume();
		}
		if(reportDetails!=null){
			Cursor cursor = reportDetails.query(this, opeApplication, (Integer) last.getValue() );
			if(cursor!=null && !cursor.isClosed() && cursor.getCount()>0 && cursor.moveToFirst()){
				// The cursor is closed before the value is returned; every other non-null cursor
				// is closed just below.
				double valueTmp = ( ((ByteCounter) primary).computeRatio( cursor.getLong(cursor.getColumnIndex("RESULT")) ) );
				cursor.close();
				return valueTmp;
			}
			if(cursor!=null){
				cursor.close();
			}
		}
		return 0d;
	}
	
	public static final Parcelable.Creator<ApplicationStatistics3> CREATOR = new Parcelable.Creator<ApplicationStatistics3>() 
	{
		public ApplicationStatistics3 createFromParcel(Parcel parcel) 
		{
			return new ApplicationStatistics3(parcel);
		}
		
		public ApplicationStatistics3[] newArray(int size)
		{
			return new ApplicationStatistics3[size];
		}
	};
	
	public ApplicationStatistics3()
	{
		type = ProtocolType.APPLICATIONS_STATISTICS;
		
		primary = new ByteCounter();
		children.add((ByteCounter)primary);
		
		secondary = new EnumParcelable();
		children.add(secondary);
		
		tertiary = new ApplicationInfoParcel();
		children.add(tertiary);
		
		additional = new ParcelableFlag();
		children.add(additional);
		
		alert = new ParcelableFlag2();
		children.add(alert);
		
		last = new IntParcelable();
		children.add(last);
		
		initCubeVolume();
	}
	
	private ApplicationStatistics3(Parcel parcel)
	{
		super(parcel);
	}
	
	/**
	 * Permet d'instancier le cube Volume une fois au début pour ne pas l'initialiser 
	 * à chaque insertion de données
	 */
	private void initCubeVolume(){
		try {
			// A CubeException is only logged, leaving reportDetails unset so that accept returns 0
			// until a later lookup succeeds.
			setReportDetails(DatabaseRegistry.getInstance().getTertiaryDb().getCube(AlertAppsVolumeTable.class));
		} catch (CubeException e) {
			Log2.warning("ALERTING_VOLUME_APPLICATION","Can't be initialize cube Volume : "+e.getMessage());
		}
	}
}
