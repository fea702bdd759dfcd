// Stand-in for Google's datatransport work-scheduler provider that SchedulerFactory takes.
package scheduling;

import app.jobs.WorkScheduler;
import javax.inject.Provider;

public interface WorkSchedulerProvider extends Provider<WorkScheduler> {
}
