package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DownloadCompleteCallback extends z4.g_2 implements Function1 {
  public final Function0 callback;

  @Override
  public final Object invoke(Object obj) {
    this.callback.invoke();
    return q4.t_2.a;
  }

  public DownloadCompleteCallback(Function0 function0) {
    super(1);
    this.callback = function0;
  }
}
