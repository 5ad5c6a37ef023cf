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

/**
 * Holds one provider or members injector per dependency and injection target. All of them are
 * built once in initialize from the single ClientModule given to the Builder.
 */
public final class DaggerAppComponent implements AppComponent {
  private javax.a.a_2<EventBus> eventBusProvider;

  private a.a_2<MainActivity> mainActivityInjector;

  private javax.a.a_2<SantaApiClient> apiClientProvider;

  private javax.a.a_2<LetterRepository> letterRepositoryProvider;

  private javax.a.a_2<ContextHolder> contextHolderProvider;

  private a.a_2<CreateActivity> createActivityInjector;

  private a.a_2<ParentsFragment> parentsFragmentInjector;

  private a.a_2<TextFragment> textFragmentInjector;

  private a.a_2<AudioFragment> audioFragmentInjector;

  private a.a_2<SendService> sendServiceInjector;

  private a.a_2<LettersListActivity> lettersListActivityInjector;

  private a.a_2<LetterDialogFragment> letterDialogFragmentInjector;

  private a.a_2<CheckAnswersService> checkAnswersServiceInjector;

  private a.a_2<ChildFragment> childFragmentInjector;

  private a.a_2<ImageFragment> imageFragmentInjector;

  private a.a_2<UnsentLettersAlarmService> unsentLettersAlarmServiceInjector;

  private a.a_2<CollageContainerFragment> collageFragmentInjector;

  private a.a_2<CheckImageFragment> checkImageFragmentInjector;

  /**
   * Reached only through Builder.build, which has already rejected a missing module.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // All targets share one bus, since every get returns EventBus.getDefault().
    this.eventBusProvider = EventBusProvider.create(builder.appModule);
    this.mainActivityInjector = MainActivity_MembersInjector.create(eventBusProvider);
    // Used unwrapped, so each injection receives a freshly built SantaApiClient.
    this.apiClientProvider = ApiClientProvider.create(builder.appModule);
    // The repository and context holder go through this wrapper, unlike the bus and the API
    // client. Without it every get would open the database again.
    this.letterRepositoryProvider = a.a.a_2.a(LetterRepositoryProvider.create(builder.appModule));
    this.contextHolderProvider = a.a.a_2.a(ContextHolderProvider.create(builder.appModule));
    // CreateActivity is the only target that receives all four dependencies.
    this.createActivityInjector = CreateActivityMembersInjector.create(apiClientProvider, eventBusProvider, letterRepositoryProvider, contextHolderProvider);
    this.parentsFragmentInjector = ParentsFragment_MembersInjector.create(eventBusProvider);
    this.textFragmentInjector = TextFragment_MembersInjector.create(eventBusProvider);
    this.audioFragmentInjector = AudioFragment_MembersInjector.create(eventBusProvider);
    this.sendServiceInjector = SendServiceMembersInjector.create(letterRepositoryProvider, apiClientProvider, eventBusProvider);
    this.lettersListActivityInjector = LettersListActivity_MembersInjector.create(eventBusProvider, letterRepositoryProvider);
    this.letterDialogFragmentInjector = LetterDialogFragment_MembersInjector.create(letterRepositoryProvider, eventBusProvider);
    this.checkAnswersServiceInjector = CheckAnswersServiceMembersInjector.create(letterRepositoryProvider, apiClientProvider, eventBusProvider);
    this.childFragmentInjector = ChildFragment_MembersInjector.create(letterRepositoryProvider, eventBusProvider);
    this.imageFragmentInjector = ImageFragment_MembersInjector.create(eventBusProvider);
    // The alarm service receives only the repository.
    this.unsentLettersAlarmServiceInjector = UnsentLettersAlarmServiceMembersInjector.create(letterRepositoryProvider);
    this.collageFragmentInjector = CollageContainerFragment_MembersInjector.create(eventBusProvider);
    this.checkImageFragmentInjector = CheckImageFragment_MembersInjector.create(eventBusProvider);
  }

  /**
   * Each inject overload hands its target to the injector built for that type in initialize.
   */
  @Override
  public void inject(MainActivity activity) {  
    mainActivityInjector.a(activity);
  }

  @Override
  public void inject(CreateActivity activity) {  
    createActivityInjector.a(activity);
  }

  @Override
  public void inject(ParentsFragment parentsFragment) {  
    parentsFragmentInjector.a(parentsFragment);
  }

  @Override
  public void inject(TextFragment textFragment) {  
    textFragmentInjector.a(textFragment);
  }

  @Override
  public void inject(AudioFragment audioFragment) {  
    audioFragmentInjector.a(audioFragment);
  }

  @Override
  public void inject(SendService sendService) {  
    sendServiceInjector.a(sendService);
  }

  @Override
  public void inject(LettersListActivity lettersListActivity) {  
    lettersListActivityInjector.a(lettersListActivity);
  }

  @Override
  public void inject(LetterDialogFragment letterDialogFragment) {  
    letterDialogFragmentInjector.a(letterDialogFragment);
  }

  @Override
  public void inject(CheckAnswersService checkAnswersService) {  
    checkAnswersServiceInjector.a(checkAnswersService);
  }

  @Override
  public void inject(ChildFragment childFragment) {  
    childFragmentInjector.a(childFragment);
  }

  @Override
  public void inject(ImageFragment imageFragment) {  
    imageFragmentInjector.a(imageFragment);
  }

  @Override
  public void inject(UnsentLettersAlarmService unsentLettersAlarmService) {  
    unsentLettersAlarmServiceInjector.a(unsentLettersAlarmService);
  }

  @Override
  public void inject(CollageContainerFragment collageFragment) {  
    collageFragmentInjector.a(collageFragment);
  }

  @Override
  public void inject(CheckImageFragment checkImageFragment) {  
    checkImageFragmentInjector.a(checkImageFragment);
  }

  public static final class Builder {
    /**
     * Typed as ClientModule, so only that subclass of AppModule can feed the four providers.
     */
    private ClientModule appModule;

    private Builder() {  
    }

    public AppComponent build() {  
      // Fails with IllegalStateException when appModule was never set. There is no default module.
      if (appModule == null) {
        throw new IllegalStateException(ClientModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(ClientModule appModule) {  
      this.appModule = a.a.c.a(appModule);
      return this;
    }
  }
}
