package br.com.bellalio.recarga.multi.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.bellalio.recarga.multi.R;
import br.com.bellalio.recarga.multi.imalive.ImAliveInternalReceiver;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.AppInitializer;
import unnamed.AppStrings;
import unnamed.ImAliveAction;
import unnamed.LocalNotifier;
import unnamed.PreferenceHelper;

/**
 * 
 * <p>
 * Classe BroadcastReceiver que gerencia o ciclo de vida dos Alarm's Manager's
 * (Criação, Atualização, Cancelamento)
 * 
 * Chamar o método estático createAlarms para criar os alarms
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String TAG = "AlarmReceiver";

	private static String extraInfinito = "EXTRA_INFINITO";
	private static String extraSchedule = "EXTRA_SCHEDULE";
	private static String requestCodeDay = "REQUEST_CODE_DAY";

	/**
	 * Moves the calendar one month forward in place and returns the same object. Example: 15 March
	 * becomes 15 April; 31 January becomes the last day of February, as Calendar.add clamps the
	 * day.
	 */
	public static GregorianCalendar addOneMonth(GregorianCalendar scheduleDay) {
		if (scheduleDay.get(Calendar.MONTH) == Calendar.DECEMBER) {
			scheduleDay.add(Calendar.YEAR, 1);
			scheduleDay.set(Calendar.MONTH, Calendar.JANUARY);
		}
		else {
			scheduleDay.add(Calendar.MONTH, 1);
		}
		return scheduleDay;
	}

	/**
	 * Same component and request code as scheduleAlarm; extras do not count when PendingIntents
	 * are matched, so this finds the alarm set for that day code.
	 */
	public static void cancelAlarm(Context context, int id) {

		// Intent of the Alarm
		final Intent intent = new Intent(context, AlarmReceiver.class);
		final PendingIntent alarmIntent = PendingIntent.getBroadcast(context, id, intent, 0);

		// Get the alarm manager
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(alarmIntent);
		// Cancelling the PendingIntent itself drops its stored extras, so the next getBroadcast
		// for this code builds a fresh one.
		alarmIntent.cancel();

	}

	/**
	 * Cria os alarms do app a serem utilizados (dias 01, 05 e 27 do mês). A
	 * classe AlarmReceiver irá receber os alarms e exibir as notificações de
	 * recarga caso necessário
	 */
	public static void createAlarms(Context context) {
		Log.d(TAG, "ALARM_RECEIVER - createAlarms");

		AppInitializer.init(context);
		AppInitializer.logDebug("BootReceiver", "Criando os alarmes");

		final GregorianCalendar day01 = new GregorianCalendar();
		final GregorianCalendar day05 = new GregorianCalendar();
		final GregorianCalendar day27 = new GregorianCalendar();

		// Reminder slots are day 1 at 12:00, day 5 at 18:00 and day 27 at 18:00, minute 0. Each
		// gets its own calendar because nextOccurrence may move it.
		final GregorianCalendar calendarDay01 = nextOccurrence(day01, 1, 12);
		final GregorianCalendar calendarDay05 = nextOccurrence(day05, 5, 18);
		final GregorianCalendar calendarDay27 = nextOccurrence(day27, 27, 18);

		// Codes 173635, 173636 and 173637 pair with days 1, 5 and 27; onReceive uses them to pick
		// the message.
		scheduleAlarms(context, calendarDay01, calendarDay05, calendarDay27, true);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
        Log.d(TAG,"ALARM_RECEIVER - onReceive");

		// Defaults to now when the intent carries no schedule extra.
		GregorianCalendar schedule = new GregorianCalendar();
		// A code of 0 matches no reminder, so no notification is shown.
		int intCodeDay = 0;

		GregorianCalendar nextDay = new GregorianCalendar();

		if (intent != null) {
			if (intent.hasExtra(extraSchedule)) {
				schedule = (GregorianCalendar) intent.getSerializableExtra(extraSchedule);
				Log.d(TAG,"ALARM_RECEIVER - EXTRA_SCHEDULE: "+ schedule);
			}

			if (intent.hasExtra(requestCodeDay)) {
				intCodeDay = intent.getIntExtra(requestCodeDay, 0);
				Log.d(TAG,"ALARM_RECEIVER - EXTRA_CODE_DAY: "+ intCodeDay);
			}

			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

			Log.d(TAG, "RECEBIDO ALARME PARA O DIA " + dateFormat.format(schedule.getTime()));

			// Pegando o dia do mês seguinte
			nextDay.set(Calendar.DAY_OF_MONTH, schedule.get(Calendar.DAY_OF_MONTH));
			// Alarms are one-shot, so each firing books the same day code one month ahead. Only
			// the day of month comes from the fired schedule; hour and minute are those of the
			// current time. Example: fired on 5 May, next set for 5 June.
			scheduleAlarm(context, addOneMonth(nextDay), true, intCodeDay);
		}

		AppInitializer.init(context);
		AppInitializer.logDebug(TAG, "Chamou o alarme "+intCodeDay);

		// Monthly reminders can be switched off as a whole; each day also has its own preference,
		// on by default.
		final boolean disableRechargeNotification = PreferenceHelper.getBoolean(context, AppStrings.prefKey_appConfig_disableMonthlyRechargeNotification, false);

		if (disableRechargeNotification == false) {

			if (intCodeDay == 173635) {
				if (PreferenceHelper.getBoolean(context, AppStrings.prefKey_remember_1, true)) {
					LocalNotifier.show(context, context.getString(R.string.recargaMulti_notification_title),
							context.getString(R.string.recargaMulti_notification_message_day01, context.getString(R.string.app_name)));
				}
			}
			if (intCodeDay == 173636) {
				if (PreferenceHelper.getBoolean(context, AppStrings.prefKey_remember_5, true)) {
					LocalNotifier.show(context, context.getString(R.string.recargaMulti_notification_title),
							context.getString(R.string.recargaMulti_notification_message_day05, context.getString(R.string.app_name)));
				}
			}
			if (intCodeDay == 173637) {
				if (PreferenceHelper.getBoolean(context, AppStrings.prefKey_remember_27, true)) {
					LocalNotifier.show(context, context.getString(R.string.recargaMulti_notification_title), context.getString(R.string.recargaMulti_notification_message_day27, context.getString(R.string.app_name)));
				}
			}
		}

		Log.d(TAG, "ALARM_RECEIVER - Before try send ImAlive with action: ACTION_INTERNAL_NOTIFICATION");
		// Sent on every alarm, even with reminders off; ACTION_INTERNAL_NOTIFICATION is the one
		// trigger sendImAlive honours after registration.
		ImAliveInternalReceiver.sendBroadcastAction(context, ImAliveAction.ACTION_INTERNAL_NOTIFICATION);
	}

	/**
	 * calcula a proxima ocorrencia de acordo com o dia e a hora informados
	 * 
	 * @param now
	 *            Calendar corrente
	 * @param day
	 *            inteiro representando o dia
	 * @param hour
	 *            inteiro representando a hora
	 * @return GregorianCalendar desta ocorrencia
	 */
	private static GregorianCalendar nextOccurrence(GregorianCalendar now, int day, int hour) {
		// verifica se o dia atual está antes da data alvo
		final boolean beforeTargetDay = now.get(Calendar.DAY_OF_MONTH) < day;

		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH); // MES COMEÇA COM ZERO
		int minute = 0;
		// Same day but before the target hour still counts as this month. Example with day 5, hour
		// 18: on the 5th at 17:xx gives the 5th at 18:00 this month; on the 5th from 18:00, or on
		// the 10th, gives the 5th of next month.
		boolean targetDayBeforeHour = (now.get(Calendar.DAY_OF_MONTH) == day && now.get(Calendar.HOUR_OF_DAY) < hour);

		// verifica se ainda nao passou o dia e a hora
		if (beforeTargetDay || targetDayBeforeHour) {
			return new GregorianCalendar(year, month, day, hour, minute);
		}
		else {
			// se ja passou, entao vai para a proxima ocorrencia
			GregorianCalendar date = addOneMonth(now);
			// addOneMonth changed now in place; only its year and month are used.
			year = date.get(Calendar.YEAR);
			month = date.get(Calendar.MONTH);

			return new GregorianCalendar(year, month, day, hour, minute);
		}

	}

	private static void scheduleAlarms(Context context, GregorianCalendar schedule1, GregorianCalendar schedule2, GregorianCalendar schedule3, boolean infinito) {
		scheduleAlarm(context, schedule1, infinito, 173635);
		scheduleAlarm(context, schedule2, infinito, 173636);
		scheduleAlarm(context, schedule3, infinito, 173637);
	}

	private static void scheduleAlarm(Context context, GregorianCalendar schedule, boolean infinito, int id) {

		// With flags 0, getBroadcast would return an existing PendingIntent still holding its old
		// extras, so the old one is cancelled before the new schedule is attached.
		AlarmReceiver.cancelAlarm(context, id);

		final Intent intent = new Intent(context, AlarmReceiver.class);

		intent.putExtra(extraInfinito, true);
		intent.putExtra(extraSchedule, schedule);
		intent.putExtra(requestCodeDay, id);

		// Define o requestCode com o código do dia
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);

		final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Every shown caller passes true, so RTC_WAKEUP is used and the alarm wakes the device.
		final int alarmType = infinito ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
		AppInitializer.logDebug("AlarmeReceiver", "ALARM_RECEIVER scheduleDay: " + schedule.get(Calendar.DAY_OF_MONTH) + "/" + (1 + schedule.get(Calendar.MONTH)) + "/"
				+ schedule.get(Calendar.YEAR) + " " + schedule.get(Calendar.HOUR_OF_DAY) + ":" + schedule.get(Calendar.MINUTE) + "0");
		// set fires once; the monthly repeat comes from onReceive booking the next one.
		alarmManager.set(alarmType, schedule.getTimeInMillis(), pendingIntent);
	}

}
