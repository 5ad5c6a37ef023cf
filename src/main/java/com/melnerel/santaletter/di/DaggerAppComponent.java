/*
 * Wires the module's providers into member injectors and routes each inject call to the matching
 * injector. App builds it through Builder with a ClientModule, and initialize then creates the
 * four providers and the fourteen injectors once. The letter repository and context holder are
 * wrapped in DoubleCheck, so every target that receives them shares one instance of each. The
 * event bus and API client providers call the module on every injection.
 */
package com.melnerel.santaletter.di;

import com.melnerel.santaletter.ContextHolder;
import com.melnerel.santaletter.LetterRepository;
import com.melnerel.santaletter.client.SantaApiClient;
import com.melnerel.santaletter.service.CheckAnswersService;
import com.melnerel.santaletter.service.CheckAnswersServiceMembersInjector;
import com.melnerel.santaletter.service.UnsentLettersAlarmService;
import com.melnerel.santaletter.service.UnsentLettersAlarmServiceMembersInjector;
import com.melnerel.santaletter.service.send.SendService;
import com.melnerel.santaletter.service.send.SendServiceMembersInjector;
import com.melnerel.santaletter.ui.create.CreateActivity;
import com.melnerel.santaletter.ui.create.CreateActivityMembersInjector;
import com.melnerel.santaletter.ui.create.letter.AudioFragment;
import com.melnerel.santaletter.ui.create.letter.AudioFragment_MembersInjector;
import com.melnerel.santaletter.ui.create.letter.ImageFragment;
import com.melnerel.santaletter.ui.create.letter.ImageFragment_MembersInjector;
import com.melnerel.santaletter.ui.create.letter.TextFragment;
import com.melnerel.santaletter.ui.create.letter.TextFragment_MembersInjector;
import com.melnerel.santaletter.ui.create.letter.collage.CheckImageFragment;
import com.melnerel.santaletter.ui.create.letter.collage.CheckImageFragment_MembersInjector;
import com.melnerel.santaletter.ui.create.letter.collage.CollageContainerFragment;
import com.melnerel.santaletter.ui.create.letter.collage.CollageContainerFragment_MembersInjector;
import com.melnerel.santaletter.ui.list.LettersListActivity;
import com.melnerel.santaletter.ui.list.LettersListActivity_MembersInjector;
import com.melnerel.santaletter.ui.list.item.LetterDialogFragment;
import com.melnerel.santaletter.ui.list.item.LetterDialogFragment_MembersInjector;
import com.melnerel.santaletter.ui.main.ChildFragment;
import com.melnerel.santaletter.ui.main.ChildFragment_MembersInjector;
import com.melnerel.santaletter.ui.main.MainActivity;
import com.melnerel.santaletter.ui.main.MainActivity_MembersInjector;
import com.melnerel.santaletter.ui.main.ParentsFragment;
import com.melnerel.santaletter.ui.main.ParentsFragment_MembersInjector;

import org.greenrobot.eventbus.EventBus;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Not cached, but each get still returns the default EventBus from the module.
   */
  private javax.inject.Provider<EventBus> eventBusProvider;

  private dagger.MembersInjector<MainActivity> mainActivityInjector;

  /**
   * Not cached, so each injected target gets its own SantaApiClient.
   */
  private javax.inject.Provider<SantaApiClient> apiClientProvider;

  /**
   * Cached: the first get opens the database and later gets reuse that repository.
   */
  private javax.inject.Provider<LetterRepository> letterRepositoryProvider;

  /**
   * Cached, so repeated injections receive the same ContextHolder.
   */
  private javax.inject.Provider<ContextHolder> contextHolderProvider;

  private dagger.MembersInjector<CreateActivity> createActivityInjector;

  private dagger.MembersInjector<ParentsFragment> parentsFragmentInjector;

  private dagger.MembersInjector<TextFragment> textFragmentInjector;

  private dagger.MembersInjector<AudioFragment> audioFragmentInjector;

  private dagger.MembersInjector<SendService> sendServiceInjector;

  private dagger.MembersInjector<LettersListActivity> lettersListActivityInjector;

  private dagger.MembersInjector<LetterDialogFragment> letterDialogFragmentInjector;

  private dagger.MembersInjector<CheckAnswersService> checkAnswersServiceInjector;

  private dagger.MembersInjector<ChildFragment> childFragmentInjector;

  private dagger.MembersInjector<ImageFragment> imageFragmentInjector;

  private dagger.MembersInjector<UnsentLettersAlarmService> unsentLettersAlarmServiceInjector;

  private dagger.MembersInjector<CollageContainerFragment> collageFragmentInjector;

  private dagger.MembersInjector<CheckImageFragment> checkImageFragmentInjector;

  /**
   * Reached only through Builder.build, which has already checked that the module is set.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Used by App.onCreate. Each builder yields a separate component with its own cached repository
   * and context holder.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Each provider field is assigned before the injectors that read it; otherwise they would
   * receive null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // builder.appModule is a ClientModule, which is accepted wherever an AppModule is expected.
    this.eventBusProvider = EventBusProvider.create(builder.appModule);
    this.mainActivityInjector = MainActivity_MembersInjector.create(eventBusProvider);
    this.apiClientProvider = ApiClientProvider.create(builder.appModule);
    // DoubleCheck.provider caches the first result behind a lock, so two threads asking at once
    // still get one repository.
    this.letterRepositoryProvider = dagger.internal.DoubleCheck.provider(LetterRepositoryProvider.create(builder.appModule));
    this.contextHolderProvider = dagger.internal.DoubleCheck.provider(ContextHolderProvider.create(builder.appModule));
    // CreateActivity is the only target given the context holder.
    this.createActivityInjector = CreateActivityMembersInjector.create(apiClientProvider, eventBusProvider, letterRepositoryProvider, contextHolderProvider);
    this.parentsFragmentInjector = ParentsFragment_MembersInjector.create(eventBusProvider);
    this.textFragmentInjector = TextFragment_MembersInjector.create(eventBusProvider);
    this.audioFragmentInjector = AudioFragment_MembersInjector.create(eventBusProvider);
    // Both services share the cached repository with the activities and fragments, but each
    // injection gets a fresh API client.
    this.sendServiceInjector = SendServiceMembersInjector.create(letterRepositoryProvider, apiClientProvider, eventBusProvider);
    this.lettersListActivityInjector = LettersListActivity_MembersInjector.create(eventBusProvider, letterRepositoryProvider);
    this.letterDialogFragmentInjector = LetterDialogFragment_MembersInjector.create(letterRepositoryProvider, eventBusProvider);
    this.checkAnswersServiceInjector = CheckAnswersServiceMembersInjector.create(letterRepositoryProvider, apiClientProvider, eventBusProvider);
    // ChildFragment, LettersListActivity and LetterDialogFragment read letters through the same
    // cached repository.
    this.childFragmentInjector = ChildFragment_MembersInjector.create(letterRepositoryProvider, eventBusProvider);
    this.imageFragmentInjector = ImageFragment_MembersInjector.create(eventBusProvider);
    this.unsentLettersAlarmServiceInjector = UnsentLettersAlarmServiceMembersInjector.create(letterRepositoryProvider);
    this.collageFragmentInjector = CollageContainerFragment_MembersInjector.create(eventBusProvider);
    this.checkImageFragmentInjector = CheckImageFragment_MembersInjector.create(eventBusProvider);
  }

  /**
   * MainActivity receives only the event bus.
   */
  @Override
  public void inject(MainActivity activity) {  
    mainActivityInjector.injectMembers(activity);
  }

  /**
   * Calling this again on the same activity reassigns its fields: it gets the same repository and
   * context holder but a new API client.
   */
  @Override
  public void inject(CreateActivity activity) {  
    createActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ParentsFragment parentsFragment) {  
    parentsFragmentInjector.injectMembers(parentsFragment);
  }

  @Override
  public void inject(TextFragment textFragment) {  
    textFragmentInjector.injectMembers(textFragment);
  }

  @Override
  public void inject(AudioFragment audioFragment) {  
    audioFragmentInjector.injectMembers(audioFragment);
  }

  /**
   * Gives SendService the repository, API client and event bus from the providers above.
   */
  @Override
  public void inject(SendService sendService) {  
    sendServiceInjector.injectMembers(sendService);
  }

  @Override
  public void inject(LettersListActivity lettersListActivity) {  
    lettersListActivityInjector.injectMembers(lettersListActivity);
  }

  @Override
  public void inject(LetterDialogFragment letterDialogFragment) {  
    letterDialogFragmentInjector.injectMembers(letterDialogFragment);
  }

  @Override
  public void inject(CheckAnswersService checkAnswersService) {  
    checkAnswersServiceInjector.injectMembers(checkAnswersService);
  }

  @Override
  public void inject(ChildFragment childFragment) {  
    childFragmentInjector.injectMembers(childFragment);
  }

  @Override
  public void inject(ImageFragment imageFragment) {  
    imageFragmentInjector.injectMembers(imageFragment);
  }

  @Override
  public void inject(UnsentLettersAlarmService unsentLettersAlarmService) {  
    unsentLettersAlarmServiceInjector.injectMembers(unsentLettersAlarmService);
  }

  @Override
  public void inject(CollageContainerFragment collageFragment) {  
    collageFragmentInjector.injectMembers(collageFragment);
  }

  @Override
  public void inject(CheckImageFragment checkImageFragment) {  
    checkImageFragmentInjector.injectMembers(checkImageFragment);
  }

  /**
   * Collects the one module the component needs; appModule must be called before build.
   */
  public static final class Builder {
    private ClientModule appModule;

    private Builder() {  
    }

    public AppComponent build() {  
      // Without a module there is nothing to create providers from, so build fails at once with an
      // IllegalStateException naming ClientModule.
      if (appModule == null) {
        throw new IllegalStateException(ClientModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(ClientModule appModule) {  
      // A null module throws NullPointerException here rather than later at build.
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
