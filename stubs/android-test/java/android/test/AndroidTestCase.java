// Stand-in for android.test.AndroidTestCase, which android-all lacks: runs a JUnit 3 style case's
// test* methods under Robolectric, the main looper running free as on a device, against the stub service.
package android.test;

import android.content.Context;

import com.zalnonor.stubservice.StubService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(AndroidTestCase.Runner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public abstract class AndroidTestCase extends TestCase {

	private Context mContext;

	/**
	 * Runs each public no-argument test* method of the case.
	 */
	public static class Runner extends RobolectricTestRunner {

		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected List<FrameworkMethod> computeTestMethods() {
			return testMethods(getTestClass().getJavaClass());
		}

		@Override
		protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
			return new HelperTestRunner(bootstrappedTestClass) {
				@Override
				protected List<FrameworkMethod> computeTestMethods() {
					return testMethods(getTestClass().getJavaClass());
				}
			};
		}
	}

	private static List<FrameworkMethod> testMethods(Class<?> testClass) {
		List<FrameworkMethod> methods = new ArrayList<FrameworkMethod>();
		for (Method method : testClass.getMethods()) {
			if (method.getName().startsWith("test") && method.getParameterTypes().length == 0) {
				methods.add(new FrameworkMethod(method));
			}
		}
		return methods;
	}

	@Before
	public void runSetUp() throws Exception {
		setUp();
	}

	@After
	public void runTearDown() throws Exception {
		tearDown();
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Unlike android.test.AndroidTestCase, whose setUp only calls TestCase.setUp and whose
		// context is set by the instrumentation runner, this stub also starts the stub service and
		// takes the context from Robolectric's application.
		StubService.start();
		mContext = RuntimeEnvironment.getApplication();
	}

	public Context getContext() {
		return mContext;
	}
}
