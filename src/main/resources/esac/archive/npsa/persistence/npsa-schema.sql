-- Schema of the NPSA persistence library: the tables and sequences that the entities map and the
-- function that DatasetDAOImpl.getScienceDataAvailability calls. Load it into an empty database.
-- The sequences step by 50, the allocation size that the entities' sequence generators use.

create schema npsa;
create schema ingestion;
create schema psa;

create sequence npsa.instrument_instrument_oid_seq increment by 50;
create table npsa.instrument (
	instrument_oid bigint primary key,
	name text not null,
	host_institution text
);

create sequence npsa.instrument_mode_instrument_mode_oid_seq increment by 50;
create table npsa.instrument_mode (
	instrument_mode_oid bigint primary key,
	id text not null
);

create sequence npsa.mission_mission_oid_seq increment by 50;
create table npsa.mission (
	mission_oid bigint primary key,
	name text not null
);

create sequence npsa.target_target_oid_seq increment by 50;
create table npsa.target (
	target_oid bigint primary key,
	name text not null
);

create sequence npsa.feature_feature_oid_seq increment by 50;
create table npsa.feature (
	feature_oid bigint primary key,
	name text not null
);

-- A dataset has one row for each release, so dataset_id repeats.
create sequence npsa.dataset_dataset_oid_seq increment by 50;
create table npsa.dataset (
	dataset_oid bigint primary key,
	instrument_oid bigint not null references npsa.instrument on delete cascade,
	dataset_id text not null,
	release integer not null,
	revision integer not null,
	publishing_date date not null,
	size bigint not null,
	description text,
	start_time timestamp not null,
	stop_time timestamp not null,
	ftp_release_date date,
	proprietary_end date
);

create sequence npsa.publication_publication_oid_seq increment by 50;
create table npsa.publication (
	publication_oid bigint primary key,
	id text not null,
	description text not null
);

create table npsa.dataset_publication (
	dataset_oid bigint not null references npsa.dataset on delete cascade,
	publication_oid bigint not null references npsa.publication on delete cascade,
	primary key (dataset_oid, publication_oid)
);

create sequence npsa.file_file_oid_seq increment by 50;
create table npsa.file (
	file_oid bigint primary key,
	dataset_oid bigint not null references npsa.dataset on delete cascade,
	path text not null,
	filename text not null,
	type text not null,
	size bigint not null,
	source_product_id text
);

create sequence npsa.product_product_oid_seq increment by 50;
create table npsa.product (
	product_oid bigint primary key,
	dataset_oid bigint not null references npsa.dataset on delete cascade,
	target_oid bigint not null references npsa.target on delete cascade,
	instrument_mode_oid bigint not null references npsa.instrument_mode on delete cascade,
	id text not null,
	release integer not null,
	revision integer not null,
	start_time timestamp not null,
	stop_time timestamp not null,
	orbit_number bigint not null,
	product_type text not null,
	channel_id text not null,
	publishing_date date not null
);

-- Product.files writes only product_oid and file_oid, so the key comes from the sequence here.
create sequence npsa.product_file_product_file_oid_seq increment by 50;
create table npsa.product_file (
	product_file_oid bigint primary key default nextval('npsa.product_file_product_file_oid_seq'),
	product_oid bigint not null references npsa.product on delete cascade,
	file_oid bigint not null references npsa.file on delete cascade
);

create sequence ingestion.data_type_data_type_oid_seq increment by 50;
create table ingestion.data_type (
	data_type_oid bigint primary key,
	dataset_id text not null
);

create sequence ingestion.ingestion_log_ingestion_log_oid_seq increment by 50;
create table ingestion.ingestion_log (
	ingestion_log_oid bigint primary key,
	data_type_oid bigint not null references ingestion.data_type on delete cascade,
	path_new text not null,
	file_name text not null
);

-- The science data availability: one row for each stored dataset row, its dataset id with its
-- start and stop times.
create function psa.get_data_availability() returns setof text language sql stable as $$
	select dataset_id || ' ' || start_time || ' ' || stop_time
	from npsa.dataset
	order by dataset_id, release
$$;
