// Stand-in for the billing SDK's purchase listener interface (PayListener implements it).
package mm.sms.purchasesdk;

public interface a_2 {
    /** Order result code; 1001 and 1214 mean paid. */
    void a(int code);

    /** Init result code. */
    void b(int code);
}
