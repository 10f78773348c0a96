// Stand-in for ButterKnife 7's @Bind (the build uses ButterKnife 10, where it became @BindView):
// lets the three activities written for ButterKnife 7 compile. Their $$ViewBinder classes are
// left out of the build, so nothing reads this annotation.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
