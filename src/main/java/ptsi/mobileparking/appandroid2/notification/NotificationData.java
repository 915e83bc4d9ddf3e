/*
 * Pairs a parking id with the id of one scheduled alarm. cancelNotification uses entries whose
 * parking id matches to rebuild each PendingIntent, cancel it and drop the entry.
 */
package ptsi.mobileparking.appandroid2.notification;

/**
 * Useful data for the notifications
 * 
 * **/
public class NotificationData {

	private int idParking;
	private int idNotificacao;

	// Constructor
	public NotificationData(int idParking, int idNotificacao) {
		this.idParking = idParking;
		this.idNotificacao = idNotificacao;
	}

	// Get and Setter
	public int getIdParking() {
		return idParking;
	}

	public void setIdParking(int idParking) {
		this.idParking = idParking;
	}

	public int getIdNotificacao() {
		return idNotificacao;
	}

	public void setIdNotificacao(int idNotificacao) {
		this.idNotificacao = idNotificacao;
	}

}
