/*
 * Records the timestamps and device-wide byte counters of one data connection, so that its
 * duration and volumes can be read after it stops. Connecting or connected sets the byte baseline
 * and stopping reads the end counters. The getters return null when a value cannot be derived.
 */
package app.connection2;

import android.net.TrafficStats;

class TrafficCounter {
   private long connectingTime = 0L;
   private long connectedTime = 0L;
   private long stopTime = 0L;
   /**
    * Stays -1 until a connecting or connected event; that event sets start and end equal, so the
    * volumes stay null until a stop.
    */
   private long rxStart = -1L;
   private long txStart = -1L;
   private long rxEnd = -1L;
   private long txEnd = -1L;

   long getStopTime() {
      return this.stopTime;
   }

   void onConnected(long time) {
      this.connectedTime = time;
      this.rxStart = TrafficStats.getTotalRxBytes();
      this.txStart = TrafficStats.getTotalTxBytes();
      this.rxEnd = this.rxStart;
      this.txEnd = this.txStart;
   }

   Long getPdpContextActivationTime() {
      // Both times start at connecting, or at connected when no connecting was seen. With stop
      // 5000 and connecting 2000 the result is 3000; with only connected 4000, it is 1000.
      return this.stopTime > 0L && (this.connectingTime > 0L || this.connectedTime > 0L) ? this.stopTime - (this.connectingTime > 0L ? this.connectingTime : this.connectedTime) : null;
   }

   void onConnecting(long time) {
      this.connectingTime = time;
      // A later connected event resets this baseline, so bytes are counted from the last of the
      // two events, while time is counted from connecting.
      this.rxStart = TrafficStats.getTotalRxBytes();
      this.txStart = TrafficStats.getTotalTxBytes();
      this.rxEnd = this.rxStart;
      this.txEnd = this.txStart;
   }

   Long getSessionTime() {
      // The same span as the activation time.
      return getPdpContextActivationTime();
   }

   void onStopped(long stopTime) {
      this.stopTime = stopTime;
      this.rxEnd = TrafficStats.getTotalRxBytes();
      this.txEnd = TrafficStats.getTotalTxBytes();
   }

   Long getDownloadedBytes() {
      // Null unless the count grew: start 1000 and end 1500 give 500, while equal counts give
      // null.
      return this.rxEnd > this.rxStart ? this.rxEnd - this.rxStart : null;
   }

   Long getUploadedBytes() {
      return this.txEnd > this.txStart ? this.txEnd - this.txStart : null;
   }
}
