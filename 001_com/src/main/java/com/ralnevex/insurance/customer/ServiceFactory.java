/*
 * Builds RouteService instances from four providers. get() takes a value from each provider on
 * every call and passes them to newInstance, so each call constructs a new RouteService. create is
 * a static alternative to the constructor, and newInstance builds a service from values the caller
 * already holds.
 */
package com.ralnevex.insurance.customer;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Factory<RouteService> {
   public final Provider<Executor> executorProvider;
   public final Provider<ServiceContext> dataProvider;
   public final Provider<ServiceScheduler> configProvider;
   public final Provider<ServiceClock> clockProvider;

   public ServiceFactory(Provider<Executor> executorProvider, Provider<ServiceContext> dataProvider, Provider<ServiceScheduler> configProvider, Provider<ServiceClock> clockProvider) {
      this.executorProvider = executorProvider;
      this.dataProvider = dataProvider;
      this.configProvider = configProvider;
      this.clockProvider = clockProvider;
   }

   @Override
   public RouteService get() {
      // Java evaluates arguments left to right, so the providers are queried in this order:
      // executor, data, config, clock.
      return newInstance(this.executorProvider.get(), this.dataProvider.get(), this.configProvider.get(), this.clockProvider.get());
   }

   public static RouteService newInstance(Executor executor, ServiceContext context, ServiceScheduler scheduler, ServiceClock clock) {
      return new RouteService(executor, context, scheduler, clock);
   }

   public static ServiceFactory create(Provider<Executor> executorProvider, Provider<ServiceContext> dataProvider, Provider<ServiceScheduler> configProvider, Provider<ServiceClock> clockProvider) {
      return new ServiceFactory(executorProvider, dataProvider, configProvider, clockProvider);
   }
}
