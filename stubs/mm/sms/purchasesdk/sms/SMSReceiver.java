// Stand-in for the billing SDK's SMS receiver: c_2 only creates it, and no SMS is sent here.
package mm.sms.purchasesdk.sms;

public class SMSReceiver {
}
