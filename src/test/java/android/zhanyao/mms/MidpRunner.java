/*
 * Test runner that widens Robolectric's sandbox class loader so javax.microedition classes, except
 * the khronos package, are loaded inside the sandbox next to the instrumented Android classes. It
 * copies the default configuration through a Builder and overrides only shouldAcquire and hashCode
 * on the copy.
 */
package android.zhanyao.mms;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric 从不把 javax.* 装进沙箱，javax.microedition 这一层就会连到没插桩的 android 类上。
 * 这个 runner 让沙箱也装入 javax.microedition.*（khronos 除外）；凡是启动游戏的测试都用它。
 */
public class MidpRunner extends RobolectricTestRunner {
	public MidpRunner(Class<?> c) throws InitializationError {
		super(c);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		// The Builder copy exposes every setting of the default configuration, so each one is
		// passed unchanged to the subclass below.
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// && binds tighter than ||: names under javax.microedition but outside khronos are
				// acquired, and every other name falls back to the default rule.
				return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
						|| super.shouldAcquire(name);
			}

			@Override // 与普通配置的沙箱分开缓存
			public int hashCode() {
				return super.hashCode() ^ 0x6a326d65;
			}
		};
	}
}
