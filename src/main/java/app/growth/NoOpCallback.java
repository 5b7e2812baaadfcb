/*
 * Three-argument callback that discards its arguments and returns Unit; the two shared instances
 * differ only in index and behave alike. Only the second argument is passed to
 * checkParameterNotNull. invoke casts the arguments to String, String and Boolean, so other types
 * throw ClassCastException, and a null third argument fails on unboxing.
 */
package app.growth;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda implements Function3 {
    public static final NoOpCallback INSTANCE = new NoOpCallback(0);
    public static final NoOpCallback INSTANCE2=  new NoOpCallback(1);
    public final int index;
    public NoOpCallback(int idx) {
        super(3);
        this.index=idx;
    }

    public final void ignoreArgs(String first, String second, boolean flag) {
        switch (this.index){
            case 0:
                AppUtils.checkParameterNotNull(second, "<anonymous parameter 1>");
                return ;
            default:
                AppUtils.checkParameterNotNull(second, "<anonymous parameter 1>");
                return ;
        }



    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Unit unit= Unit.INSTANCE;
        this.ignoreArgs((String)first, (String)second, (Boolean)third);
        return unit;
    }
}
