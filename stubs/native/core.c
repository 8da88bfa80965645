/* Stand-in for the native diagnostic core (libcore.so behind diagcore/jni/CommController): a demo vehicle, the stand-in VCI's settings and the feedback-log recorder. */
#include <jni.h>
#include <errno.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define FN(name) Java_com_valsavia_videntlibrary_diagcore_jni_CommController_##name
#define STR "Ljava/lang/String;"
#define STOP (-1000)
#define TIMEOUT (-1001)
#define N(a) ((int)(sizeof(a) / sizeof((a)[0])))

enum { EV_TOUCH = 1, EV_VI = 2, EV_TP = 4, EV_NET = 8 };

static JavaVM *vm;
static JNIEnv *E;                 /* the demo thread's env */
static jobject weak;              /* WeakReference<CommController> from nativeSetup */
static jclass cc, str_cls, cls[256];
static jmethodID post_ui, post_ev;

/* What the UI sent, guarded by mu; the demo thread waits on cv. */
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t cv = PTHREAD_COND_INITIALIZER;
static int pending, stopping, running, touch_val, vi_event, tp_pos, net_len, net_key;
static int rows[256], nrows, sel_row = -1, vi_index, msel[64];
static char vi_data[512];
static unsigned char net_buf[2048];
static pthread_t th;

/* Vehicle settings from the app (also under mu). */
static char vin[64], year[32], brand[128], model[128], submodel[128], engine[128];
static char scan_path[1024], copy_path[1024], fw_now[32];
static int ic_now, ic_was;
static int language;

static pthread_mutex_t logmu = PTHREAD_MUTEX_INITIALIZER;
static FILE *logf;
static char log_path[1024];
static volatile int progress;

static void jcopy(JNIEnv *env, jstring s, char *out, size_t n) {
    out[0] = 0;
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c) { snprintf(out, n, "%s", c); (*env)->ReleaseStringUTFChars(env, s, c); }
}

static void set_str(JNIEnv *env, jstring s, char *out, size_t n) {
    char b[1024];
    jcopy(env, s, b, sizeof b);
    pthread_mutex_lock(&mu); snprintf(out, n, "%s", b); pthread_mutex_unlock(&mu);
}

static jstring get_str(JNIEnv *env, const char *v, const char *def) {
    char b[256];
    pthread_mutex_lock(&mu); snprintf(b, sizeof b, "%s", v[0] ? v : def); pthread_mutex_unlock(&mu);
    return (*env)->NewStringUTF(env, b);
}

/* A setting of the stand-in VCI: the Java system property key, else def. */
static void prop(JNIEnv *env, const char *key, const char *def, char *out, size_t n) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID m = (*env)->GetStaticMethodID(env, sys, "getProperty", "(" STR STR ")" STR);
    jstring v = (*env)->CallStaticObjectMethod(env, sys, m, (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, def));
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); v = NULL; }
    jcopy(env, v ? v : (*env)->NewStringUTF(env, def), out, n);
}

static long now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000L + t.tv_nsec / 1000000;
}

static void sleep_ms(int ms) {
    struct timespec t = { ms / 1000, (ms % 1000) * 1000000L };
    nanosleep(&t, NULL);
}

/* ---- demo thread: building and posting beans ---- */

static void check(void) {
    if ((*E)->ExceptionCheck(E)) { (*E)->ExceptionDescribe(E); (*E)->ExceptionClear(E); }
}

static jstring S(const char *s) { return (*E)->NewStringUTF(E, s); }

static jstring F(const char *fmt, ...) {
    char b[1024];
    va_list a;
    va_start(a, fmt); vsnprintf(b, sizeof b, fmt, a); va_end(a);
    return S(b);
}

/* Calls one of the bean's own builder methods (private ones too). */
static void call(jobject o, const char *name, const char *sig, ...) {
    if (!o) return;
    jclass c = (*E)->GetObjectClass(E, o);
    jmethodID m = (*E)->GetMethodID(E, c, name, sig);
    if (m) { va_list a; va_start(a, sig); (*E)->CallVoidMethodV(E, o, m, a); va_end(a); }
    check();
    (*E)->DeleteLocalRef(E, c);
}

/* Opens a local frame and makes a fresh bean of the class registered for id; fresh also drops
 * replies still pending from the screen before. */
static jobject begin(int id, int fresh) {
    if (fresh) { pthread_mutex_lock(&mu); pending &= ~(EV_TOUCH | EV_VI | EV_TP); pthread_mutex_unlock(&mu); }
    (*E)->PushLocalFrame(E, 512);
    jobject o = cls[id] ? (*E)->NewObject(E, cls[id], (*E)->GetMethodID(E, cls[id], "<init>", "()V")) : NULL;
    check();
    return o;
}

static void post(int what, jobject o) {
    pthread_mutex_lock(&mu); int stop = stopping; pthread_mutex_unlock(&mu);
    if (o && !stop) { (*E)->CallStaticVoidMethod(E, cc, post_ui, weak, what, o); check(); }
    (*E)->PopLocalFrame(E, NULL);
}

static void post_bytes(int what, const unsigned char *b, int n) {
    (*E)->PushLocalFrame(E, 8);
    jbyteArray a = NULL;
    if (b) { a = (*E)->NewByteArray(E, n); (*E)->SetByteArrayRegion(E, a, 0, n, (const jbyte *)b); }
    (*E)->CallStaticVoidMethod(E, cc, post_ev, weak, what, 0, a, n);
    check();
    (*E)->PopLocalFrame(E, NULL);
}

/* Waits up to ms (forever if ms < 0) for one of the replies in mask: returns it, 0 on timeout,
 * STOP once the core is stopped. */
static int wait_ev(int mask, int ms, int *touch) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    ts.tv_sec += ms / 1000; ts.tv_nsec += (ms % 1000) * 1000000L;
    if (ts.tv_nsec >= 1000000000L) { ts.tv_sec++; ts.tv_nsec -= 1000000000L; }
    int r = 0;
    pthread_mutex_lock(&mu);
    for (;;) {
        if (stopping) { r = STOP; break; }
        if (pending & mask) {
            r = pending & mask & -(pending & mask);
            pending &= ~r;
            if (touch) *touch = touch_val;
            break;
        }
        if (ms < 0) pthread_cond_wait(&cv, &mu);
        else if (pthread_cond_timedwait(&cv, &mu, &ts) == ETIMEDOUT) break;
    }
    pthread_mutex_unlock(&mu);
    return r;
}

/* The next setUITouchEvent value, TIMEOUT or STOP. */
static int touch(int ms) {
    int v = 0, r = wait_ev(EV_TOUCH, ms, &v);
    return r == EV_TOUCH ? v : r == STOP ? STOP : TIMEOUT;
}

/* Asks the current screen with a 0x40 ViewInfoCtrl; returns its setViewInfoEvent and copies
 * what it sent with setViewInfoData into out. */
static int ask(int value, char *out, size_t n) {
    pthread_mutex_lock(&mu); pending &= ~EV_VI; vi_data[0] = 0; pthread_mutex_unlock(&mu);
    jobject o = begin(64, 0);
    call(o, "initialize", "(II)V", 0x40, value);
    post(0x40, o);
    int r = wait_ev(EV_VI, 5000, NULL);
    pthread_mutex_lock(&mu);
    if (out) snprintf(out, n, "%s", r == EV_VI ? vi_data : "(no answer)");
    int v = vi_event;
    pthread_mutex_unlock(&mu);
    return r == EV_VI ? v : r == STOP ? STOP : TIMEOUT;
}

static void msg(const char *title, const char *text, int type, int percent, int busy, const char *ok, const char *cancel) {
    jobject o = begin(0, 1);
    call(o, "initialize", "(" STR STR "ZIII" STR STR ")V", S(title), S(text), busy, type, 0, percent, S(ok), S(cancel));
    post(0, o);
}

static int box(const char *title, const char *text) {
    msg(title, text, 4, -1, 0, "", "");
    return touch(-1);
}

/* ---- demo vehicle data ---- */

static const struct { const char *id, *bus, *name; } systems[] = {
    {"01", "PT-CAN", "Engine"}, {"02", "PT-CAN", "Transmission"}, {"03", "CH-CAN", "ABS"},
    {"15", "CH-CAN", "Airbag"}, {"09", "BO-CAN", "Body control"}, {"17", "BO-CAN", "Instrument"},
    {"08", "BO-CAN", "Climate"}, {"19", "GW", "Gateway"},
};

static const struct { const char *code, *status, *text, *help; int sys, freeze; } dtcs[] = {
    {"P0301", "Current", "Cylinder 1 misfire detected", "Check the ignition coil, spark plug and injector of cylinder 1.", 0, 1},
    {"P0420", "Stored", "Catalyst system efficiency below threshold (bank 1)", "Check the catalytic converter and the oxygen sensors.", 0, 0},
    {"C0035", "Current", "Left front wheel speed sensor circuit", "Check the sensor, its wiring and the tone ring.", 2, 1},
    {"B1318", "Stored", "Battery voltage low", "Charge the battery and check the charging system.", 4, 0},
    {"U0100", "Pending", "Lost communication with ECM/PCM", "Check the CAN wiring and the engine control module supply.", 7, 0},
};
static int cleared[N(dtcs)];

static const char *obf[] = {"OBFCM", NULL, "1520.35", "21034.8", "12.40", "8.10", "980.5", "112.2", "640.7", "301.55"};

static const char *demo_vin = "VSDEM0VN123456789";

static void vin_now(char *out, size_t n) {
    pthread_mutex_lock(&mu); snprintf(out, n, "%s", vin[0] ? vin : demo_vin); pthread_mutex_unlock(&mu);
}

/* 0..1000 and back over period ms: the demo's sensor signal. */
static int tri(long t, int period) {
    int p = (int)(t % period) * 2000 / period;
    return p <= 1000 ? p : 2000 - p;
}

/* ---- screens: each returns STOP when the core stops, otherwise once ESC takes it back ---- */

static int freeze(int i) {
    if (!dtcs[i].freeze) {
        char t[128];
        snprintf(t, sizeof t, "No freeze frame is stored for %s.", dtcs[i].code);
        return box("Freeze frame", t) == STOP ? STOP : 0;
    }
    jobject o = begin(7, 1);
    call(o, "initialize", "(" STR "I)V", F("Freeze frame %s", dtcs[i].code), 0);
    call(o, "addItem", "(" STR STR STR ")V", S("Engine speed"), F("%d", 1850 + 300 * i), S("rpm"));
    call(o, "addItem", "(" STR STR STR ")V", S("Coolant temperature"), F("%d", 84 + 2 * i), S("\xc2\xb0""C"));
    call(o, "addItem", "(" STR STR STR ")V", S("Vehicle speed"), F("%d", 48 + 8 * i), S("km/h"));
    call(o, "addItem", "(" STR STR STR ")V", S("Engine load"), F("%d", 35 + 3 * i), S("%"));
    call(o, "addItem", "(" STR STR STR ")V", S("Battery voltage"), F("%d.%d", 13, 9 - i), S("V"));
    post(7, o);
    return touch(-1) == STOP ? STOP : 0;
}

/* Trouble codes of one system (sys < 0: all). */
static int codes(int sys) {
    for (;;) {
        int idx[N(dtcs)], n = 0, r = 0;
        for (int i = 0; i < N(dtcs); i++)
            if (!cleared[i] && (sys < 0 || dtcs[i].sys == sys)) idx[n++] = i;
        jobject o = begin(4, 1);
        call(o, "initialize", "(" STR STR STR "IIZZ)V", sys < 0 ? S("Trouble codes") : F("Trouble codes: %s", systems[sys].name),
             S("Help"), S("Freeze frame"), 0, 0, JNI_TRUE, JNI_FALSE);
        for (int k = 0; k < n; k++)
            call(o, "addItem", "(" STR STR STR "ZZZ)V", S(dtcs[idx[k]].code), S(dtcs[idx[k]].status), S(dtcs[idx[k]].text),
                 JNI_FALSE, JNI_TRUE, dtcs[idx[k]].freeze);
        post(4, o);
        int v = touch(-1);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v == 20479) {
            msg("Clear trouble codes", "Clear the trouble codes shown?", 3, -1, 0, "", "");
            r = touch(-1);
            if (r == 5) for (int k = 0; k < n; k++) cleared[idx[k]] = 1;
        } else if (v >= 16384 && v - 16384 < n) {
            r = box(dtcs[idx[v - 16384]].code, dtcs[idx[v - 16384]].help);
        } else if (v >= 0 && v < n) {
            r = freeze(idx[v]);
        }
        if (r == STOP) return STOP;
    }
}

static int s_msgbox(void) {
    for (;;) {
        jobject o = begin(0, 1);
        call(o, "initialize", "(" STR STR "ZIII" STR STR ")V", S("Message box"), S("Choose a kind of message box."),
             JNI_FALSE, 0x70, 0, -1, S(""), S(""));
        call(o, "addCustomBtn", "(" STR "Z)V", S("Yes / No"), JNI_TRUE);
        call(o, "addCustomBtn", "(" STR "Z)V", S("OK / Cancel"), JNI_FALSE);
        call(o, "addCustomBtn", "(" STR "Z)V", S("Progress"), JNI_FALSE);
        call(o, "addCustomBtn", "(" STR "Z)V", S("Exit"), JNI_FALSE);
        call(o, "setCustomFocusIndex", "(I)V", 0);
        post(0, o);
        int v = touch(-1), r = STOP;
        if (v == STOP || v == -1 || v == 103) return v == STOP ? STOP : 0;
        if (v == 100) {
            msg("Yes / No", "Do you want to continue?", 3, -1, 0, "", "");
            r = touch(-1);
        } else if (v == 101) {
            msg("OK / Cancel", "Accept the demo terms?", 0x0C, -1, 0, "Accept", "Reject");
            r = touch(-1);
        } else if (v == 102) {
            for (int p = 0; p <= 100; p += 10) {
                char t[64];
                snprintf(t, sizeof t, "Working... %d%%", p);
                msg("Progress", t, 0x08, p, 1, "", "");
                if ((r = touch(300)) != TIMEOUT) break;
                r = 5;
            }
        } else continue;
        if (r == STOP) return STOP;
        char t[128];
        snprintf(t, sizeof t, "The box returned %d (%s).", r, r == 5 ? "yes / OK / done" : r == 7 ? "no / cancel" : "back");
        if (box("Message box", t) == STOP) return STOP;
    }
}

static int s_input(void) {
    for (;;) {
        jobject o = begin(2, 1);
        call(o, "initialize", "(" STR "IZ" STR "ZZZ)V", S("Input"), 60, JNI_TRUE, S("~^"), JNI_TRUE, JNI_TRUE, JNI_FALSE);
        call(o, "addItem", "(" STR STR STR STR STR ")V", S("Fuel type"), S("F"), S("Petrol~^Diesel~^LPG~^Electric"), S(""), S(""));
        call(o, "addItem", "(" STR STR STR STR STR ")V", S("Target idle speed (rpm)"), S("9999"), S(""), S("1200"), S("600"));
        post(2, o);
        int v = touch(-1), r = 0;
        if (v == STOP || v == -1 || (v & 15) == 7) return v == STOP ? STOP : 0;
        if ((v & 15) == 9) {
            r = box("Input", "The countdown ended before a value was entered.");
        } else if ((v & 15) == 5) {
            char a[256], b[256], t[700];
            int ia = ask(0, a, sizeof a), ib = ask(1, b, sizeof b);
            if (ia == STOP || ib == STOP) return STOP;
            snprintf(t, sizeof t, "Fuel type: %s (option %d)\nTarget idle speed: %s rpm\nAnswered with %d s left.", a, ia, b, v >> 4);
            r = box("Input", t);
        }
        if (r == STOP) return STOP;
    }
}

static int s_ecu(void) {
    static const char *names[] = {"Part number", "Software version", "Hardware version", "System name", "Coding", "VIN"};
    const char *vals[] = {"04E906016DE", "0003", "H13", "ME17.5.21", "0000074", NULL};
    char v17[64];
    int empty = 0;
    vin_now(v17, sizeof v17);
    vals[5] = v17;
    for (;;) {
        jobject o = begin(3, 1);
        call(o, "initialize", "(" STR "IZZZ)V", S("ECU information"), 0, JNI_TRUE, JNI_TRUE, JNI_TRUE);
        call(o, "setColWid", "(II)V", 0, 40);
        call(o, "setColWid", "(II)V", 1, 60);
        for (int i = 0; i < N(names); i++) {
            jobjectArray a = (*E)->NewObjectArray(E, 1, str_cls, S(empty ? "" : vals[i]));
            call(o, "addItem", "(" STR "[" STR "II)V", S(names[i]), a, 0, i);
        }
        call(o, "AddButton", "(" STR "IZZ)V", S("ESC"), -1, JNI_TRUE, JNI_TRUE);
        call(o, "AddButton", "(" STR "IZZ)V", S("OK"), -2, JNI_TRUE, JNI_TRUE);
        call(o, "AddButton", "(" STR "IZZ)V", S("ClearAll"), -3, JNI_TRUE, JNI_TRUE);
        post(3, o);
        int v = touch(-1), r = 0;
        char t[256];
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v == -3) empty = 1;
        else if (v == -2) r = box("ECU information", "The ECU information was confirmed.");
        else if (v >= 0 && v < N(names)) {
            snprintf(t, sizeof t, "%s: %s", names[v], empty ? "(cleared)" : vals[v]);
            r = box(names[v], t);
        }
        if (r == STOP) return STOP;
    }
}

static int s_codes(void) { return codes(-1); }

static const struct { const char *name, *unit, *ref, *help; int base, amp, period, dec; } pids[] = {
    {"Engine speed", "rpm", "650...3000", "Crankshaft revolutions per minute.", 800, 2400, 8000, 0},
    {"Coolant temperature", "\xc2\xb0""C", "80...105", "Engine coolant temperature at the cylinder head.", 850, 250, 20000, 1},
    {"Vehicle speed", "km/h", "0...130", NULL, 0, 120, 15000, 0},
    {"Battery voltage", "V", "12.0...14.8", "Supply voltage at the engine control module.", 1240, 190, 9000, 2},
    {"Intake air temperature", "\xc2\xb0""C", "-40...60", NULL, 180, 120, 30000, 1},
    {"Engine load", "%", "0...100", NULL, 150, 700, 7000, 1},
    {"Throttle position", "%", "0...100", NULL, 30, 800, 6000, 1},
    {"Mass air flow", "g/s", "2...200", NULL, 30, 1500, 8000, 1},
    {"Fuel rail pressure", "kPa", "300...400", NULL, 340, 50, 12000, 0},
    {"Short term fuel trim", "%", "-10...10", "Fuel correction the engine is applying now.", -50, 100, 5000, 1},
    {"Long term fuel trim", "%", "-10...10", NULL, -20, 40, 40000, 1},
    {"Ignition advance", "deg", "-10...40", NULL, 50, 250, 7000, 1},
    {"O2 sensor B1S1", "V", "0.1...0.9", NULL, 100, 800, 2000, 3},
    {"Manifold pressure", "kPa", "20...105", NULL, 30, 70, 8000, 0},
    {"Accelerator pedal", "%", "0...100", NULL, 0, 900, 6000, 1},
    {"Oil temperature", "\xc2\xb0""C", "70...130", NULL, 800, 300, 25000, 1},
    {"Fuel level", "%", "0...100", NULL, 640, 10, 60000, 1},
    {"Ambient temperature", "\xc2\xb0""C", "-40...60", NULL, 150, 30, 60000, 1},
    {"Distance since codes cleared", "km", "", NULL, 1290, 1, 0, 0},
    {"Run time since start", "s", "", NULL, 0, 1, 0, 0},
};

/* The demo sensor reading of pid i at t ms: a triangle wave, or a counter (period 0). */
static void read_pid(int i, long t, char *out, size_t n) {
    int v = pids[i].period ? pids[i].base + (int)((long)pids[i].amp * tri(t, pids[i].period) / 1000)
                           : pids[i].base + (int)(pids[i].amp * t / 1000);
    int d = pids[i].dec, p = d == 0 ? 1 : d == 1 ? 10 : d == 2 ? 100 : 1000;
    if (!d) snprintf(out, n, "%d", v);
    else snprintf(out, n, "%s%d.%0*d", v < 0 ? "-" : "", abs(v) / p, d, abs(v) % p);
}

static int s_stream(void) {
    char val[N(pids)][24];
    long t0 = now_ms();
    int fresh = 1;
    for (int i = 0; i < N(pids); i++) read_pid(i, 0, val[i], sizeof val[i]);
    for (;;) {
        int vis[256], n;
        pthread_mutex_lock(&mu); n = nrows; memcpy(vis, rows, sizeof vis); pthread_mutex_unlock(&mu);
        for (int k = 0; k < n; k++)   /* only the rows the UI reports visible are read again */
            if (vis[k] >= 0 && vis[k] < N(pids)) read_pid(vis[k], now_ms() - t0, val[vis[k]], sizeof val[0]);
        jobject o = begin(5, fresh);
        fresh = 0;
        call(o, "initialize", "(" STR "IZ)V", S("Data stream"), 0, JNI_FALSE);
        for (int i = 0; i < N(pids); i++)
            call(o, "AddItem", "(" STR STR STR STR "ZZ" STR ")V", S(pids[i].name), S(pids[i].unit), S(pids[i].ref), S(val[i]),
                 pids[i].ref[0] != 0, pids[i].help != NULL, S(pids[i].name));
        post(5, o);
        int v = touch(500);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v >= 0 && v < N(pids) && pids[v].help) {
            if (box(pids[v].name, pids[v].help) == STOP) return STOP;
            fresh = 1;
        }
    }
}

static int s_act(void) {
    static const char *names[] = {"Fuel pump relay", "Radiator fan", "Cylinder 1 injector", "Check engine lamp"};
    int on[N(names)] = {0}, changed = -1, fresh = 1;
    for (;;) {
        jobject o = begin(6, fresh);
        fresh = 0;
        call(o, "initialize", "(" STR "IIIIIZZ)V", S("Actuation test"), 0, changed < 0 ? 0 : changed, 50, 30, 20, JNI_FALSE, JNI_TRUE);
        for (int i = 0; i < N(names); i++)
            call(o, "addItem", "(" STR STR STR "Z)V", S(names[i]), S(on[i] ? "ON" : "OFF"), S(""), i == changed);
        call(o, "addBtn", "(" STR "IZZ)V", S("ON"), 10, JNI_TRUE, JNI_TRUE);
        call(o, "addBtn", "(" STR "IZZ)V", S("OFF"), 11, JNI_TRUE, JNI_TRUE);
        post(6, o);
        int v = touch(-1);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v == 10 || v == 11) {
            int r = ask(-1, NULL, 0);   /* the selected row */
            if (r == STOP) return STOP;
            if (r >= 0 && r < N(names)) { on[r] = v == 10; changed = r; }
        }
    }
}

static int s_obf(void) {
    static const char *names[] = {"Total fuel consumed (lifetime)", "Total distance travelled (lifetime)",
        "Fuel consumed in charge depleting operation", "Fuel consumed in charge increasing operation",
        "Distance in charge depleting operation, engine on", "Distance in charge depleting operation, engine off",
        "Distance in charge increasing operation", "Grid energy into the battery"};
    static const char *units[] = {"l", "km", "l", "l", "km", "km", "km", "kWh"};
    char v17[64];
    vin_now(v17, sizeof v17);
    jobject o = begin(128, 1);
    call(o, "initialize", "(" STR "IIIIIZZ)V", S("OBFCM data"), 0, 0, 50, 30, 20, JNI_FALSE, JNI_TRUE);
    call(o, "addItem", "(" STR STR STR "Z)V", S("VIN"), S(v17), S(""), JNI_FALSE);
    for (int i = 0; i < N(names); i++) call(o, "addItem", "(" STR STR STR "Z)V", S(names[i]), S(obf[i + 2]), S(units[i]), JNI_FALSE);
    post(128, o);
    int v;
    while ((v = touch(-1)) != -1 && v != STOP) {}
    return v == STOP ? STOP : 0;
}

static int s_freeze(void) {
    for (int i = 0; i < N(dtcs); i++)
        if (!cleared[i] && dtcs[i].freeze) return freeze(i);
    return box("Freeze frame", "No freeze frame is stored.") == STOP ? STOP : 0;
}

static int s_scan(void) {
    int done = 0, paused = 0, fresh = 1;
    for (;;) {
        int fin = done == N(systems), sel;
        pthread_mutex_lock(&mu); sel = sel_row; pthread_mutex_unlock(&mu);
        jobject o = begin(8, fresh);
        fresh = 0;
        call(o, "initialize", "(" STR "IIIZZ)V", S("System scan"), sel < 0 ? 0 : sel, done, N(systems), JNI_TRUE, JNI_TRUE);
        for (int s = 0; s <= done && s < N(systems); s++) {
            int n = 0;
            for (int i = 0; i < N(dtcs); i++) n += !cleared[i] && dtcs[i].sys == s;
            call(o, "addItem", "(" STR STR "Z)V", S(systems[s].name),
                 s == done ? S("Scanning...") : n ? F("%d DTC%s", n, n > 1 ? "s" : "") : S("No DTC"), n > 0 && s < done);
        }
        for (int s = 0; s < N(systems); s++) call(o, "addSysNoItem", "(" STR ")V", F("%s&%s&%s", systems[s].id, systems[s].bus, systems[s].name));
        call(o, "addButton", "(" STR "IZZ)V", S("ESC"), -1, JNI_TRUE, JNI_TRUE);
        call(o, "addButton", "(" STR "IZZ)V", S("pause"), 1002, !fin && !paused, !fin);
        call(o, "addButton", "(" STR "IZZ)V", S("continue"), 1003, !fin && paused, !fin);
        call(o, "addButton", "(" STR "IZZ)V", S("erase"), -3, fin, fin);
        call(o, "addButton", "(" STR "IZZ)V", S("displayDtc"), 1004, fin, fin);
        post(8, o);
        int v = touch(fin || paused ? -1 : 400);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v == TIMEOUT) done++;
        else if (v == 1002 || v == 1003) paused = v == 1002;
        else if (fin && v == -3) for (int i = 0; i < N(dtcs); i++) cleared[i] = 1;
        else if (fin && (v == 1004 || (v >= 0 && v < N(systems)))) {
            pthread_mutex_lock(&mu); int s = v == 1004 ? sel_row : v; pthread_mutex_unlock(&mu);
            int r = s >= 0 && s < N(systems) ? codes(s) : box("System scan", "Select a system first.");
            if (r == STOP) return STOP;
            fresh = 1;
        }
    }
}

static int s_multi(void) {
    static const char *names[] = {"Engine", "Transmission", "ABS", "Airbag", "Body control", "Instrument"};
    for (;;) {
        pthread_mutex_lock(&mu); memset(msel, 0, sizeof msel); pthread_mutex_unlock(&mu);
        jobject o = begin(9, 1);
        call(o, "initialize", "(" STR "IZZ)V", S("Select systems"), 3, JNI_FALSE, JNI_FALSE);
        for (int i = 0; i < N(names); i++) call(o, "AddItem", "(" STR "IZ)V", S(names[i]), -1, JNI_FALSE);
        post(9, o);
        int v = touch(-1);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v != 0) continue;
        char t[512] = "Selected:";
        int n = 0;
        pthread_mutex_lock(&mu);
        for (int i = 0; i < N(names); i++)
            if (msel[i]) snprintf(t + strlen(t), sizeof t - strlen(t), "%s %s", n++ ? "," : "", names[i]);
        pthread_mutex_unlock(&mu);
        if (!n) strcat(t, " none");
        if (box("Select systems", t) == STOP) return STOP;
    }
}

static int s_picture(void) {
    static const char *hints[] = {"Swipe left for the next page.", "Swipe right for the previous page.", "Last page."};
    jmethodID btn = (*E)->GetStaticMethodID(E, cls[10], "setBtnStatus", "(IZZ)V");
    for (int page = 0;;) {
        (*E)->CallStaticVoidMethod(E, cls[10], btn, 1, page > 0, JNI_TRUE);
        check();
        (*E)->CallStaticVoidMethod(E, cls[10], btn, 2, page < N(hints) - 1, JNI_TRUE);
        check();
        jobject o = begin(10, 1);
        call(o, "initialize", "(" STR STR STR "IIII)V", S("Picture"), F("picture%d.png", page + 1), S("Connector location"), 1, 0, 1, 0);
        /* top, left, right, bottom in screen pixels: 200 x 150 from the screen's top-left corner */
        call(o, "setRect", "(IIII)V", 0, 0, 200, 150);
        call(o, "addPicText", "(" STR ")V", F("Page %d of %d", page + 1, N(hints)));
        call(o, "addPicText", "(" STR ")V", S(hints[page]));
        post(10, o);
        int v = touch(-1);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v == 1 && page > 0) page--;
        if (v == 2 && page < N(hints) - 1) page++;
    }
}

static int s_time(void) {
    int pos = 0, fresh = 1;
    for (;;) {
        jobject o = begin(11, fresh);
        fresh = 0;
        call(o, "initialize", "(" STR "IIZI)V", S("Time progress"), 5, 0, JNI_TRUE, pos);
        call(o, "setText", "(" STR "I" STR "I" STR "I)V", S("Keep the engine at idle."), 1, S("Measuring, please wait..."), 1,
             S("Measurement finished."), 1);
        post(11, o);
        int v = 0, ev = wait_ev(EV_TOUCH | EV_TP, -1, &v);
        if (ev == STOP) return STOP;
        if (ev == EV_TP) { pthread_mutex_lock(&mu); pos = tp_pos; pthread_mutex_unlock(&mu); continue; }
        if (v == -1) return 0;
        if (v == 1) return box("Time progress", "The idle measurement is complete.") == STOP ? STOP : 0;
    }
}

/* Power balance with a cut-out and a restore button per cylinder (ten buttons: two pages of the bottom bar). */
static int s_power(void) {
    long t0 = now_ms();
    int cut[4] = {0};
    for (int fresh = 1;; fresh = 0) {
        jobject o = begin(12, fresh);
        call(o, "initialize", "(" STR "DDDD)V", S("Power balance"), 0.0, 100.0, 50.0, 10.0);
        for (int c = 0; c < 4; c++) {
            int v = cut[c] ? 0 : 40 + tri(now_ms() - t0 + c * 1500, 6000) / 50;
            call(o, "addBalance", "(" STR "D)V", F("Cylinder %d", c + 1), (double)v);
            call(o, "addPower", "(" STR STR "IIIIZ)V", F("Cylinder %d", c + 1), S("%"), v, 0, 100, (jint)0xFF1565C0, JNI_TRUE);
        }
        for (int c = 0; c < 4; c++) {
            call(o, "addButton", "(" STR "ZIZ)V", F("Cut %d", c + 1), !cut[c], c + 1, JNI_TRUE);
            call(o, "addButton", "(" STR "ZIZ)V", F("Restore %d", c + 1), cut[c], c + 11, JNI_TRUE);
        }
        post(12, o);
        int v = touch(1000);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v >= 1 && v <= 4) cut[v - 1] = 1;
        if (v >= 11 && v <= 14) cut[v - 11] = 0;
    }
}

static int s_imgmenu(void) {
    static const char *items[][3] = {{"engine.png", "Engine bay", "Engine control module behind the battery."},
        {"fusebox.png", "Fuse box", "Fuse box behind the glove compartment."}, {"obd.png", "OBD socket", "Diagnostic socket under the dashboard."}};
    for (;;) {
        jobject o = begin(130, 1);
        call(o, "initialize", "(" STR ")V", S("Image menu"));
        for (int i = 0; i < N(items); i++) call(o, "addItem", "(" STR STR STR STR ")V", S(items[i][0]), S(items[i][1]), S(items[i][2]), S(""));
        post(130, o);
        int v = touch(-1);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v >= 0 && v < N(items) && box(items[v][1], items[v][2]) == STOP) return STOP;
    }
}

static int s_battery(void) {
    long t0 = now_ms();
    for (int fresh = 1;; fresh = 0) {
        int w = tri(now_ms() - t0, 10000);
        jobject o = begin(129, fresh);
        call(o, "initialize", "(" STR STR STR ")V", S("Battery test"), S("Voltage"), S("Temperature"));
        call(o, "addItem", "(" STR STR "I)V", S("Battery voltage"), F("%d.%02dV", 12, 40 + w / 20), 0);
        call(o, "addItem", "(" STR STR "I)V", S("State of charge"), F("%d%%", 80 + w / 100), 0);
        call(o, "addItem", "(" STR STR "I)V", S("State of health"), S("94%"), 0);
        call(o, "addItem", "(" STR STR "I)V", S("Cold cranking current"), S("540A"), 0);
        for (int c = 0; c < 6; c++) {
            call(o, "addBItem", "(" STR STR "I)V", F("Cell %d", c + 1), F("2.%02dV", 5 + c + w / 200), c == 5);
            call(o, "addTItem", "(" STR STR "I)V", F("Cell %d", c + 1), F("%d\xc2\xb0""C", 22 + c + w / 250), 0);
        }
        post(129, o);
        int v = touch(1000);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
    }
}

static int s_batlist(void) {
    long t0 = now_ms();
    int temp = 0;
    for (int fresh = 1;; fresh = 0) {
        int w = tri(now_ms() - t0, 10000);
        jobject o = begin(131, fresh);
        call(o, "initialize", "(" STR "Z)V", S("Battery modules"), temp);
        call(o, "addItem", "(" STR STR "I)V", S("Pack voltage"), F("%d.%dV", 355 + w / 200, w % 10), 0);
        call(o, "addItem", "(" STR STR "I)V", S("State of charge"), F("%d%%", 70 + w / 100), 0);
        for (int m = 0; m < 3; m++)
            for (int c = 0; c < 4; c++)
                call(o, "addBItem", "(" STR "I" STR STR "I)V", F("Module %d", m + 1), m, F("Cell %d", c + 1),
                     temp ? F("%d\xc2\xb0""C", 24 + m + w / 300) : F("3.%02dV", 70 + c + w / 200), 0);
        call(o, "addBtn", "(" STR "IZZ)V", S(temp ? "Voltage" : "Temperature"), 10, JNI_TRUE, JNI_TRUE);
        post(131, o);
        int v = touch(1000);
        if (v == STOP || v == -1) return v == STOP ? STOP : 0;
        if (v == 10) temp = !temp;
    }
}

/* One request through the app's net relay (0x62); the answer comes back through setNetAccess. */
static int s_net(void) {
    static const unsigned char req[] = {0x55, 0xAA, 0x00, 0x21, 'D', 'E', 'M', 'O'};
    pthread_mutex_lock(&mu); pending &= ~EV_NET; net_len = 0; pthread_mutex_unlock(&mu);
    msg("Net relay", "Waiting for the relay...", 0, -1, 1, "", "");
    post_bytes(0x62, req, sizeof req);
    int ev = wait_ev(EV_NET, 10000, NULL);
    if (ev == STOP) return STOP;
    char t[256];
    pthread_mutex_lock(&mu);
    int n = ev ? net_len : 0;
    snprintf(t, sizeof t, "The relay answered command 0x%02X with %d bytes:", net_key & 0xff, n);
    for (int i = 0; i < n && i < 16; i++) snprintf(t + strlen(t), sizeof t - strlen(t), " %02X", net_buf[i]);
    pthread_mutex_unlock(&mu);
    if (!n) {
        static const unsigned char err = 0x99;
        post_bytes(0x63, &err, 1);
        snprintf(t, sizeof t, "The relay did not answer.");
    }
    return box("Net relay", t) == STOP ? STOP : 0;
}

static const struct { const char *name; int (*run)(void); } screens[] = {
    {"Message box", s_msgbox}, {"Input", s_input}, {"ECU information", s_ecu}, {"Trouble codes", s_codes},
    {"Data stream", s_stream}, {"Actuation test", s_act}, {"OBFCM data", s_obf}, {"Freeze frame", s_freeze},
    {"System scan", s_scan}, {"Multi-select", s_multi}, {"Picture", s_picture}, {"Time progress", s_time},
    {"Power balance", s_power}, {"Image menu", s_imgmenu}, {"Battery test", s_battery}, {"Battery modules", s_batlist},
    {"Net relay", s_net},
};

static void *demo(void *arg) {
    JavaVMAttachArgs aa = {JNI_VERSION_1_6, "diag-core", NULL};
    if ((*vm)->AttachCurrentThread(vm, (void **)&E, &aa) != JNI_OK) return NULL;
    for (int last = 0;;) {
        jobject o = begin(1, 1);
        call(o, "initialize", "(" STR "IZZ" STR ")V", S("Demo vehicle"), last, JNI_FALSE, JNI_FALSE, S(""));
        for (int i = 0; i < N(screens); i++) call(o, "addOneItem", "(" STR ")V", S(screens[i].name));
        call(o, "setCustemBtn", "(" STR ")V", S("Vehicle info"));
        post(1, o);
        int v = touch(-1), r = 0;
        if (v == STOP) break;
        if (v == -1) { post_bytes(0x90, NULL, 0); break; }
        if (v == -3) {
            char t[1600];
            pthread_mutex_lock(&mu);
            snprintf(t, sizeof t, "Brand: %s\nModel: %s\nVIN: %s\nYear: %s\nData: %s\nLanguage: %d", brand[0] ? brand : "Demo",
                     model[0] ? model : "Demo", vin[0] ? vin : demo_vin, year[0] ? year : "2019", scan_path, language);
            pthread_mutex_unlock(&mu);
            r = box("Vehicle info", t);
        } else if (v >= 0 && v < N(screens)) {
            last = v;
            r = screens[v].run();
        }
        if (r == STOP) break;
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

/* ---- JNI: setup ---- */

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

JNIEXPORT jint JNICALL FN(nativeInit)(JNIEnv *env, jclass clazz) {
    cc = (*env)->NewGlobalRef(env, clazz);
    str_cls = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/String"));
    post_ui = (*env)->GetStaticMethodID(env, clazz, "postUIEvent", "(Ljava/lang/Object;ILjava/lang/Object;)V");
    post_ev = (*env)->GetStaticMethodID(env, clazz, "postEventFromNative", "(Ljava/lang/Object;II[BI)V");
    return 0;
}

JNIEXPORT jint JNICALL FN(registerClassRef)(JNIEnv *env, jclass clazz, jint id, jobject obj) {
    if (id < 0 || id >= N(cls) || !obj) return -1;
    if (cls[id]) (*env)->DeleteGlobalRef(env, cls[id]);
    cls[id] = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, obj));
    return 0;
}

JNIEXPORT void JNICALL FN(nativeSetup)(JNIEnv *env, jobject thiz, jobject ref) {
    if (weak) (*env)->DeleteGlobalRef(env, weak);
    weak = (*env)->NewGlobalRef(env, ref);
}

JNIEXPORT void JNICALL FN(nativeFinalize)(JNIEnv *env, jobject thiz) { }

static void stop_demo(void) {
    pthread_mutex_lock(&mu);
    int r = running;
    stopping = 1;
    running = 0;
    pthread_cond_broadcast(&cv);
    pthread_mutex_unlock(&mu);
    if (!r) return;
    if (pthread_equal(th, pthread_self())) pthread_detach(th);
    else pthread_join(th, NULL);
}

JNIEXPORT jint JNICALL FN(SetVehicleCoreAppStatus)(JNIEnv *env, jobject thiz, jboolean flag) {
    stop_demo();
    if (!flag) return 0;
    pthread_mutex_lock(&mu);
    stopping = pending = 0;
    sel_row = -1;
    memset(cleared, 0, sizeof cleared);
    running = pthread_create(&th, NULL, demo, NULL) == 0;
    pthread_mutex_unlock(&mu);
    return running ? 0 : -1;
}

/* ---- JNI: replies from the UI ---- */

/* Called with mu held: records the reply, wakes the demo thread and unlocks. */
static void signal_ev(int ev) { pending |= ev; pthread_cond_broadcast(&cv); pthread_mutex_unlock(&mu); }

JNIEXPORT jint JNICALL FN(setUITouchEvent)(JNIEnv *env, jobject thiz, jint key, jint param) {
    pthread_mutex_lock(&mu); touch_val = param; signal_ev(EV_TOUCH);
    return 0;
}

JNIEXPORT jint JNICALL FN(setViewInfoData)(JNIEnv *env, jobject thiz, jbyteArray data) {
    int n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (n > (int)sizeof vi_data - 1) n = sizeof vi_data - 1;
    pthread_mutex_lock(&mu);
    if (n) (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *)vi_data);
    vi_data[n] = 0;
    pthread_mutex_unlock(&mu);
    return 0;
}

JNIEXPORT jint JNICALL FN(setViewInfoEvent)(JNIEnv *env, jobject thiz, jint ev) {
    pthread_mutex_lock(&mu); vi_event = ev; signal_ev(EV_VI);
    return 0;
}

JNIEXPORT jint JNICALL FN(setViewInfoIndex)(JNIEnv *env, jobject thiz, jint index) {
    pthread_mutex_lock(&mu); vi_index = index; pthread_cond_broadcast(&cv); pthread_mutex_unlock(&mu);
    return 0;
}

static int get_ints(JNIEnv *env, jintArray a, int *out, int max) {
    int n = a ? (*env)->GetArrayLength(env, a) : 0;
    if (n > max) n = max;
    if (n) (*env)->GetIntArrayRegion(env, a, 0, n, out);
    return n;
}

JNIEXPORT void JNICALL FN(dataStreamInit)(JNIEnv *env, jobject thiz, jintArray ids) {
    int b[256], n = get_ints(env, ids, b, 256);
    pthread_mutex_lock(&mu); memcpy(rows, b, n * sizeof(int)); nrows = n; pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL FN(setSeleteIndexes)(JNIEnv *env, jobject thiz, jintArray ids) {
    int b[1], n = get_ints(env, ids, b, 1);
    pthread_mutex_lock(&mu); if (n) sel_row = b[0]; pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL FN(setMultSelect)(JNIEnv *env, jobject thiz, jint index, jint idx, jint sel) {
    pthread_mutex_lock(&mu); if (index >= 0 && index < N(msel)) msel[index] = sel; pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL FN(setTimeProgressPos)(JNIEnv *env, jobject thiz, jint pos) {
    pthread_mutex_lock(&mu); tp_pos = pos; signal_ev(EV_TP);
}

JNIEXPORT void JNICALL FN(setNetAccess)(JNIEnv *env, jobject thiz, jint length, jbyteArray data, jint key) {
    int n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (n > (int)sizeof net_buf) n = sizeof net_buf;
    pthread_mutex_lock(&mu);
    if (n) (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *)net_buf);
    net_len = n; net_key = key;
    signal_ev(EV_NET);
}

JNIEXPORT jint JNICALL FN(setCtsEvent)(JNIEnv *env, jobject thiz, jint state) { return 0; }
JNIEXPORT void JNICALL FN(batStreamInit)(JNIEnv *env, jobject thiz, jobjectArray ids) { }
JNIEXPORT void JNICALL FN(batTStreamInit)(JNIEnv *env, jobject thiz, jintArray ids) { }

/* ---- JNI: vehicle settings and data ---- */

#define SETTER(name, var) \
    JNIEXPORT void JNICALL FN(name)(JNIEnv *env, jobject thiz, jstring s) { set_str(env, s, var, sizeof var); }
SETTER(SetVinCode, vin)
SETTER(SetVehicleYear, year)
SETTER(SetVehicleBrand, brand)
SETTER(SetVehicleModel, model)
SETTER(SetSubVehicleModel, submodel)
SETTER(SetVehicleEngine, engine)
SETTER(SetScanPath, scan_path)
SETTER(SetCopyPath, copy_path)

JNIEXPORT void JNICALL FN(SetDebugLibPath)(JNIEnv *env, jobject thiz, jstring s) { }
JNIEXPORT void JNICALL FN(SetCurLanguage)(JNIEnv *env, jobject thiz, jint l) { language = l; }
JNIEXPORT void JNICALL FN(SetCpuType)(JNIEnv *env, jobject thiz, jint t) { }
JNIEXPORT void JNICALL FN(SetSdkVersion)(JNIEnv *env, jobject thiz, jint v) { }
JNIEXPORT void JNICALL FN(clearHistoryRecord)(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL FN(setSerialNum)(JNIEnv *env, jobject thiz, jstring sn, jstring info) { }

JNIEXPORT jstring JNICALL FN(GetVinCode)(JNIEnv *env, jobject thiz) { return get_str(env, vin, demo_vin); }
JNIEXPORT jstring JNICALL FN(scanVin)(JNIEnv *env, jobject thiz) { return get_str(env, vin, demo_vin); }
JNIEXPORT void JNICALL FN(exitScanVin)(JNIEnv *env, jobject thiz) { }
JNIEXPORT jstring JNICALL FN(GetVehicleYear)(JNIEnv *env, jobject thiz) { return get_str(env, year, "2019"); }
JNIEXPORT jstring JNICALL FN(GetVehicleBrand)(JNIEnv *env, jobject thiz) { return get_str(env, brand, "Demo"); }
JNIEXPORT jstring JNICALL FN(GetVehicleEngine)(JNIEnv *env, jobject thiz) { return get_str(env, engine, "1.6L"); }
JNIEXPORT jstring JNICALL FN(GetVehicleModel)(JNIEnv *env, jobject thiz) { return get_str(env, model, "Demo"); }
JNIEXPORT jstring JNICALL FN(GetSubVehicleModel)(JNIEnv *env, jobject thiz) { return get_str(env, submodel, "Demo model"); }

/* Vehicle families for a VIN's manufacturer code (first three characters). */
JNIEXPORT jstring JNICALL FN(parseVin)(JNIEnv *env, jobject thiz, jstring wmi) {
    static const char *table[][2] = {{"WVW", "VW"}, {"WV1", "VW"}, {"WV2", "VW"}, {"WAU", "AUDI"}, {"WBA", "BMW"},
        {"WDD", "BENZ"}, {"WDB", "BENZ"}, {"VF1", "RENAULT"}, {"VF3", "PEUGEOT,CITROEN"}, {"VF7", "CITROEN"},
        {"ZFA", "FIAT"}, {"WF0", "FORD"}, {"1FA", "FORD"}, {"JTD", "TOYOTA"}, {"KMH", "HYUNDAI"}, {"KNA", "KIA"}};
    char w[8];
    jcopy(env, wmi, w, sizeof w);
    for (int i = 0; i < N(table); i++)
        if (!strncmp(w, table[i][0], 3)) return (*env)->NewStringUTF(env, table[i][1]);
    return (*env)->NewStringUTF(env, "");
}

/* "01050000" (major, minor, ...) -> "V1.05". */
JNIEXPORT jstring JNICALL FN(parseHardware)(JNIEnv *env, jobject thiz, jstring code) {
    char c[16], out[16] = "";
    unsigned a, b;
    jcopy(env, code, c, sizeof c);
    if (sscanf(c, "%2x%2x", &a, &b) == 2) snprintf(out, sizeof out, "V%u.%02u", a, b);
    return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jobjectArray JNICALL FN(GetObfItems)(JNIEnv *env, jobject thiz) {
    char v[64];
    pthread_mutex_lock(&mu); snprintf(v, sizeof v, "%s", vin[0] ? vin : demo_vin); pthread_mutex_unlock(&mu);
    jobjectArray a = (*env)->NewObjectArray(env, N(obf), str_cls, NULL);
    for (int i = 0; i < N(obf); i++) (*env)->SetObjectArrayElement(env, a, i, (*env)->NewStringUTF(env, obf[i] ? obf[i] : v));
    return a;
}

JNIEXPORT jfloat JNICALL FN(GetPIN16Voltage)(JNIEnv *env, jobject thiz) { return 12.6f; }

JNIEXPORT jfloatArray JNICALL FN(GetAllPINVoltage)(JNIEnv *env, jobject thiz) {
    jfloat v[16] = {0};
    v[15] = 12.6f;
    jfloatArray a = (*env)->NewFloatArray(env, 16);
    (*env)->SetFloatArrayRegion(env, a, 0, 16, v);
    return a;
}

JNIEXPORT jint JNICALL FN(getRandomNum)(JNIEnv *env, jobject thiz) { return rand(); }

/* ---- JNI: feedback-log recorder ---- */

JNIEXPORT jint JNICALL FN(startRecComm)(JNIEnv *env, jobject thiz, jstring path) {
    pthread_mutex_lock(&logmu);
    if (logf) fclose(logf);
    jcopy(env, path, log_path, sizeof log_path);
    logf = fopen(log_path, "a");
    pthread_mutex_unlock(&logmu);
    return logf ? 0 : -1;
}

JNIEXPORT void JNICALL FN(stopRecComm)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&logmu);
    if (logf) fclose(logf);
    logf = NULL;
    pthread_mutex_unlock(&logmu);
}

/* style 0 appends the text; style 1 (the vehicle block) goes to the top of the log. */
JNIEXPORT jint JNICALL FN(writeText)(JNIEnv *env, jobject thiz, jstring text, jint style) {
    const char *s = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    int r = -1;
    if (!s) return -1;
    pthread_mutex_lock(&logmu);
    if (logf && style == 1) {
        fclose(logf);
        FILE *f = fopen(log_path, "r");
        char *old = NULL;
        long n = 0;
        if (f) { fseek(f, 0, SEEK_END); n = ftell(f); rewind(f); old = malloc(n + 1); n = fread(old, 1, n, f); fclose(f); }
        if ((f = fopen(log_path, "w"))) { fputs(s, f); if (old) fwrite(old, 1, n, f); fclose(f); r = 0; }
        free(old);
        logf = fopen(log_path, "a");
    } else if (logf) {
        r = fputs(s, logf) < 0 ? -1 : 0;
        fflush(logf);
    }
    pthread_mutex_unlock(&logmu);
    (*env)->ReleaseStringUTFChars(env, text, s);
    return r;
}

/* Bytes from the VCI link: recorded while the recorder runs. */
JNIEXPORT jint JNICALL FN(sendBufferToNative)(JNIEnv *env, jobject thiz, jbyteArray data, jint length) {
    int n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (length < n) n = length;
    if (n <= 0) return 0;
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    pthread_mutex_lock(&logmu);
    if (logf) {
        fputs("\n<-", logf);
        for (int i = 0; i < n; i++) fprintf(logf, " %02X", (unsigned char)b[i]);
        fflush(logf);
    }
    pthread_mutex_unlock(&logmu);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL FN(clearNativeBuffer)(JNIEnv *env, jobject thiz) { return 0; }

/* ---- JNI: the stand-in VCI ---- */

JNIEXPORT jstring JNICALL FN(readVCISN)(JNIEnv *env, jclass clazz) {
    char b[64];
    prop(env, "valsavia.vci.sn", "VS20DEMO00001", b, sizeof b);
    return (*env)->NewStringUTF(env, b);
}

JNIEXPORT jstring JNICALL FN(readSn)(JNIEnv *env, jobject thiz) { return FN(readVCISN)(env, NULL); }

JNIEXPORT jstring JNICALL FN(readRegCode)(JNIEnv *env, jclass clazz) {
    char b[64];
    prop(env, "valsavia.vci.regcode", "A1B2C3", b, sizeof b);
    return (*env)->NewStringUTF(env, b);
}

/* The firmware the VCI runs: its setting until an update or restore installs a file's. */
static void fw_version(JNIEnv *env, char *out, size_t n) {
    pthread_mutex_lock(&mu); snprintf(out, n, "%s", fw_now); pthread_mutex_unlock(&mu);
    if (!out[0]) prop(env, "valsavia.vci.version", "V1.05", out, n);
}

JNIEXPORT jstring JNICALL FN(getVciFirmwareVersion)(JNIEnv *env, jclass clazz) {
    char b[64];
    fw_version(env, b, sizeof b);
    return (*env)->NewStringUTF(env, b);
}

/* A firmware file's version is its first line (printable ASCII); -1 when the file in the copy
 * path is missing or empty. */
static int file_version(const char *name, char *out, size_t n) {
    char path[1200];
    pthread_mutex_lock(&mu); snprintf(path, sizeof path, "%s/%s", copy_path, name); pthread_mutex_unlock(&mu);
    FILE *f = fopen(path, "rb");
    size_t k = 0;
    int c;
    if (!f) return -1;
    while (k + 1 < n && (c = fgetc(f)) != EOF && c != '\n' && c != '\r')
        if (c >= 0x20 && c < 0x7f) out[k++] = (char)c;
    out[k] = 0;
    fclose(f);
    return k ? 0 : -1;
}

JNIEXPORT jint JNICALL FN(checkUpdateVciFrameWork)(JNIEnv *env, jclass clazz) {
    char f[32], cur[64];
    if (file_version("valsavia_ble.ctv", f, sizeof f)) return 0;
    fw_version(env, cur, sizeof cur);
    return strcmp(f, cur) ? 0x42 : 0;
}

/* Flashes over about three seconds, reported by getupdateProgress. */
static int flash(const char *name) {
    char f[32];
    if (name && file_version(name, f, sizeof f)) return -1;
    for (progress = 0; progress < 100; progress += 5) sleep_ms(150);
    if (name) { pthread_mutex_lock(&mu); snprintf(fw_now, sizeof fw_now, "%s", f); pthread_mutex_unlock(&mu); }
    return 0;
}

JNIEXPORT jint JNICALL FN(updateVciFrameWork)(JNIEnv *env, jclass clazz) { return flash("valsavia_ble.ctv"); }
JNIEXPORT jint JNICALL FN(reStoreVciFrameWork)(JNIEnv *env, jclass clazz) { return flash("valsavia_bleBak.ctv"); }

/* The IC's version in hundredths (100 is V1.00): its setting until an update installs the data
 * file's; a VCI set to another IC version has not been updated. The data file's version is its
 * first line; 0 when it is missing. */
static int ic_version(JNIEnv *env) {
    char b[16];
    prop(env, "valsavia.vci.ic", "100", b, sizeof b);
    pthread_mutex_lock(&mu); int v = ic_now && ic_was == atoi(b) ? ic_now : atoi(b); pthread_mutex_unlock(&mu);
    return v;
}

static int dat_version(void) {
    char f[16];
    return file_version("valsavia_dat.ctv", f, sizeof f) ? 0 : atoi(f);
}

JNIEXPORT jint JNICALL FN(updateEncrypt)(JNIEnv *env, jclass clazz) {
    int d = dat_version();
    char b[16];
    prop(env, "valsavia.vci.ic", "100", b, sizeof b);
    if (d <= 0 || flash(NULL)) return -1;
    pthread_mutex_lock(&mu); ic_now = d; ic_was = atoi(b); pthread_mutex_unlock(&mu);
    return 0;
}
JNIEXPORT jint JNICALL FN(getupdateProgress)(JNIEnv *env, jclass clazz) { return progress; }
JNIEXPORT void JNICALL FN(resetVci)(JNIEnv *env, jclass clazz) { }
JNIEXPORT jint JNICALL FN(getEncryptVersion)(JNIEnv *env, jclass clazz) { return 1; }
JNIEXPORT jint JNICALL FN(getIcVersion)(JNIEnv *env, jclass clazz) { return ic_version(env); }
JNIEXPORT jint JNICALL FN(getIcDatFileVersion)(JNIEnv *env, jclass clazz) { return dat_version(); }
JNIEXPORT jstring JNICALL FN(getIcVersionName)(JNIEnv *env, jclass clazz) {
    char b[16];
    snprintf(b, sizeof b, "%d", ic_version(env));
    return (*env)->NewStringUTF(env, b);
}
JNIEXPORT jstring JNICALL FN(getChipType)(JNIEnv *env, jclass clazz) { return (*env)->NewStringUTF(env, "DEMO-IC"); }
JNIEXPORT jint JNICALL FN(readOBDVoltage)(JNIEnv *env, jclass clazz) { return 126; }
JNIEXPORT jint JNICALL FN(hwSelfTest)(JNIEnv *env, jclass clazz) { return 0; }

/* ---- JNI: licence checks, which this stand-in always refuses ---- */

JNIEXPORT jboolean JNICALL FN(checkUserAuthorization)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d, jstring e, jstring f) {
    return JNI_FALSE;
}
JNIEXPORT jboolean JNICALL FN(checkSameUserAuth)(JNIEnv *env, jclass c, jstring a, jstring b) {
    return JNI_FALSE;
}
JNIEXPORT jboolean JNICALL FN(checkDataAuthorization)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d, jstring e) {
    return JNI_FALSE;
}
JNIEXPORT jboolean JNICALL FN(writeAuthorization)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d, jstring e) {
    return JNI_FALSE;
}
JNIEXPORT jboolean JNICALL FN(writePAuthorization)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d, jstring e, jstring f) {
    return JNI_FALSE;
}
JNIEXPORT jboolean JNICALL FN(writeUserAuthorization)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d, jstring e, jstring f) {
    return JNI_FALSE;
}
