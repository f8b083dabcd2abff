CREATE TABLE IF NOT EXISTS Mesto (
    Ptt BIGINT PRIMARY KEY,
    Naziv VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS PoslovniPartner (
    PartnerID INT PRIMARY KEY,
    NazivUlice VARCHAR(100),
    BrojUlice VARCHAR(20),
    Ptt BIGINT REFERENCES Mesto (Ptt)
);

CREATE TABLE IF NOT EXISTS FizickoLice (
    PartnerID INT PRIMARY KEY REFERENCES PoslovniPartner (PartnerID),
    JMBG VARCHAR(13),
    Ime VARCHAR(50),
    Prezime VARCHAR(50),
    GodRodj INT
);

CREATE TABLE IF NOT EXISTS PravnoLice (
    PartnerID INT PRIMARY KEY REFERENCES PoslovniPartner (PartnerID),
    NazivPartnera VARCHAR(100),
    Zr VARCHAR(30),
    MatBroj VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS Proizvod (
    ProizvodID INT PRIMARY KEY,
    Naziv VARCHAR(100),
    Cena DOUBLE PRECISION,
    KolicinaNaStanju INT
);

CREATE TABLE IF NOT EXISTS Otpremnica (
    OtpremnicaID INT PRIMARY KEY,
    Datum DATE,
    UkupanIznos DOUBLE PRECISION,
    PartnerID INT REFERENCES PoslovniPartner (PartnerID)
);

CREATE TABLE IF NOT EXISTS StavkaOtpremnice (
    OtpremnicaID INT REFERENCES Otpremnica (OtpremnicaID),
    RbStavke INT,
    Kolicina INT,
    Iznos DOUBLE PRECISION,
    ProizvodID INT REFERENCES Proizvod (ProizvodID),
    PRIMARY KEY (OtpremnicaID, RbStavke)
);
