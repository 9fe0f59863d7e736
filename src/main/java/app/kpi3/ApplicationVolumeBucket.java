/*
 * Holds one immutable reading of an application's traffic over a time window: the app's identity
 * (uid, package, name, version), its network context (state, roaming, generation, subscriber and
 * subscription), the bytes moved each way, and two activity flags. The constructor sets every
 * field once and getters only read them. equals and hashCode cover every field, so buckets with
 * identical readings collapse into one entry of a hash-based set or map.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.util.Locale;

public class ApplicationVolumeBucket implements DateFilter, Collector.TimeRange {
	private final String packageName;
	private final String appName;
	private final String appVersion;
	private final int state;
	private final int roaming;
	private final EQNetworkGeneration generation;
	private final int uid;
	private final String subscriberId;
	/**
	 * Only this reference field may be null without breaking equals and hashCode; both treat two
	 * nulls as equal and hash null as 0.
	 */
	private final Integer subscriptionId;
	private final long beginTime;
	private final long endTime;
	private final long downloadedBytes;
	private final long uploadedBytes;
	private final boolean dataActivity;
	private final boolean active;

	/**
	 * Stores each argument unchanged, with no validation. The parameter order puts appVersion
	 * before appName, unlike the field order, so positional callers must follow the parameter
	 * list.
	 */
	public ApplicationVolumeBucket(int uid, String packageName, String appVersion, String appName, int state, int roaming, EQNetworkGeneration generation, long beginTime, long endTime, long mDownloadedBytes, long mUploadedBytes, boolean mDataActivity, boolean mActive, String subscriberId, Integer subscriptionId) {
		this.uid = uid;
		this.packageName = packageName;
		this.appVersion = appVersion;
		this.appName = appName;
		this.state = state;
		this.roaming = roaming;
		this.generation = generation;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.downloadedBytes = mDownloadedBytes;
		this.uploadedBytes = mUploadedBytes;
		this.dataActivity = mDataActivity;
		this.active = mActive;
		this.subscriberId = subscriberId;
		this.subscriptionId = subscriptionId;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	@Override
	public long getStartTime() {
		return endTime;
	}

	public String getPackageName() {
		return packageName;
	}

	@Override
	public long getEndTime() {
		return beginTime;
	}

	public int getUid() {
		return uid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Because getClass() is compared instead of using instanceof, a subclass instance never
		// equals a plain bucket.
		if (o == null || getClass() != o.getClass()) return false;

		ApplicationVolumeBucket that = (ApplicationVolumeBucket) o;

		if (uid != that.uid) return false;
		if (state != that.state) return false;
		if (roaming != that.roaming) return false;
		if (beginTime != that.beginTime) return false;
		if (endTime != that.endTime) return false;
		if (downloadedBytes != that.downloadedBytes) return false;
		if (uploadedBytes != that.uploadedBytes) return false;
		if (dataActivity != that.dataActivity) return false;
		if (active != that.active) return false;
		// packageName, appName, appVersion and subscriberId are dereferenced here and in hashCode,
		// so a bucket built with any of them null throws NullPointerException when compared or
		// hashed. generation is compared by identity here but dereferenced in hashCode.
		if (!packageName.equals(that.packageName)) return false;
		if (!appName.equals(that.appName)) return false;
		if (!appVersion.equals(that.appVersion)) return false;
		if (generation != that.generation) return false;
		if (!subscriberId.equals(that.subscriberId)) return false;
		return subscriptionId != null ? subscriptionId.equals(that.subscriptionId) : that.subscriptionId == null;
	}

	public int getRoaming() {
		return roaming;
	}

	public int getState() {
		return state;
	}

	public EQNetworkGeneration getGeneration() {
		return generation;
	}

	public String getAppName() {
		return appName;
	}

	@Override
	public int hashCode() {
		// Combines the fields in the same order as equals, using the usual multiply-by-31 scheme.
		// Each long is folded to an int by XOR of its high and low halves. For downloadedBytes =
		// 4294967297 (2^32 + 1), the high half is 1, 4294967297 ^ 1 = 4294967296, and the int cast
		// keeps the low 32 bits, giving 0.
		int result = uid;
		result = 31 * result + packageName.hashCode();
		result = 31 * result + appName.hashCode();
		result = 31 * result + appVersion.hashCode();
		result = 31 * result + state;
		result = 31 * result + roaming;
		result = 31 * result + generation.hashCode();
		result = 31 * result + (int) (beginTime ^ (beginTime >>> 32));
		result = 31 * result + (int) (endTime ^ (endTime >>> 32));
		result = 31 * result + (int) (downloadedBytes ^ (downloadedBytes >>> 32));
		result = 31 * result + (int) (uploadedBytes ^ (uploadedBytes >>> 32));
		result = 31 * result + (dataActivity ? 1 : 0);
		result = 31 * result + (active ? 1 : 0);
		result = 31 * result + subscriberId.hashCode();
		result = 31 * result + (subscriptionId != null ? subscriptionId.hashCode() : 0);
		return result;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getSubscriberId() {
		return subscriberId;
	}

	public Integer getSubscriptionId() {
		return subscriptionId;
	}

	public long getUploadedBytes() {
		return uploadedBytes;
	}

	public boolean isDataActivity() {
		return dataActivity;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
		// Both timestamps are rendered with DateUtils.formatDate in the French locale; uid and
		// active are not printed.
		return "ApplicationVolumeBucket{" +
				"mPackageName='" + packageName + '\'' +
				", mAppName='" + appName + '\'' +
				", mAppVersion='" + appVersion + '\'' +
				", mState=" + state +
				", mRoaming=" + roaming +
				", mGeneration=" + generation +
				", mBeginTimeStamp=" + DateUtils.formatDate(beginTime, Locale.FRENCH) +
				", mEndTimeStamp=" + DateUtils.formatDate(endTime, Locale.FRENCH) +
				", mDownloadedBytes=" + downloadedBytes +
				", mUploadedBytes=" + uploadedBytes +
				", mDataActivity=" + dataActivity +
				", mSubscriberId=" + subscriberId +
				", mSubscriptionId=" + subscriptionId +
				'}';
	}
}
